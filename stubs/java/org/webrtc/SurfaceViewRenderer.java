/*
 * Stand-in for org.webrtc.SurfaceViewRenderer (WebRTC Android SDK, io.github.webrtc-sdk:android): its native library cannot
 * load here, so this plain class keeps only the members the call screen uses and does no media work.
 */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * An inflatable SurfaceView that accepts the renderer calls and draws nothing.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private boolean mirror;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void release() {
    }
}
