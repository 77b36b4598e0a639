/*
 * Butter Knife binding for CallActivity: the constructor looks up each view by id in the given
 * root and stores it into the activity's fields. For buttons it also installs a click listener
 * that forwards to the activity's onViewClicked. unbind reverses this by nulling the activity's
 * fields, detaching the listeners and dropping its own references. It has to be built once the
 * layout is in place, and unbind may run at most once, since a second call throws.
 */
package com.normelin.azpezeshk.doctor.ui.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import org.webrtc.SurfaceViewRenderer;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CallActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private CallActivity target;

  /**
   * Each clickable view is kept here as well as in the activity, so unbind can still detach its
   * listener after the activity fields are nulled.
   */
  private View menuButtonView;

  private View exitButtonView;

  private View btnCameraPView;

  private View btnCameraLView;

  private View btnVoicePView;

  private View btnVoiceLView;

  private View btnChangeCamPView;

  private View btnChangeCamLView;

  private View btnSpeakerPView;

  private View btnSpeakerLView;

  private View btnEndCallPView;

  private View btnEndCallLView;

  /**
   * Every lookup is required: if an id is missing from source, or the view is not of the requested
   * class, Butter Knife throws and the fields after the failing one stay unset.
   */
  public CallActivity_ViewBinding(final CallActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same reference is cast into the activity field, saved
    // for unbind and given the listener.
    View view;
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.callContainer = Utils.findRequiredView(source, R.id.call_container, "field 'callContainer'");
    target.fragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.callInfoLayout = Utils.findRequiredView(source, R.id.callInfoLayout, "field 'callInfoLayout'");
    target.progressView = Utils.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.callActionbar = Utils.findRequiredView(source, R.id.actionbarLayout, "field 'callActionbar'");
    target.statusIconLayout = Utils.findRequiredView(source, R.id.statusIconLayout, "field 'statusIconLayout'");
    target.notificationToggle = Utils.findRequiredView(source, R.id.notificationToggle, "field 'notificationToggle'");
    // The quoted text only names the field and method in the exception message when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.menuButton, "field 'menuButton' and method 'onViewClicked'");
    // castView throws if the found view is not an AppCompatImageButton.
    target.menuButton = Utils.castView(view, R.id.menuButton, "field 'menuButton'", AppCompatImageButton.class);
    menuButtonView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable has run, so a
    // quick double tap reaches onViewClicked once; every button shares that one handler, which
    // must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exitButton, "field 'exitButton' and method 'onViewClicked'");
    target.exitButton = Utils.castView(view, R.id.exitButton, "field 'exitButton'", AppCompatImageButton.class);
    exitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines lookup and cast for views that only need a typed field and
    // no listener.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredView(source, R.id.navigationView, "field 'navigationView'");
    // The field is named listView but holds the RecyclerView with id recyclerView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'listView'", RecyclerView.class);
    target.constraintLayoutL = Utils.findRequiredViewAsType(source, R.id.constraintLayoutL, "field 'constraintLayoutL'", ConstraintLayout.class);
    target.constraintLayoutP = Utils.findRequiredViewAsType(source, R.id.constraintLayoutP, "field 'constraintLayoutP'", ConstraintLayout.class);
    // The video renderers are only looked up here; nothing in this binding initialises them.
    target.remoteContainer = Utils.findRequiredViewAsType(source, R.id.remote_container, "field 'remoteContainer'", RelativeLayout.class);
    target.localVideoView = Utils.findRequiredViewAsType(source, R.id.local_gl_surface_view, "field 'localVideoView'", SurfaceViewRenderer.class);
    target.remoteVideoView = Utils.findRequiredViewAsType(source, R.id.remote_gl_surface_view, "field 'remoteVideoView'", SurfaceViewRenderer.class);
    // Each button exists in a P and an L variant with its own id; both forward to the same
    // onViewClicked, so the handler must accept either id.
    view = Utils.findRequiredView(source, R.id.btnCameraP, "field 'btnCameraP' and method 'onViewClicked'");
    target.btnCameraP = Utils.castView(view, R.id.btnCameraP, "field 'btnCameraP'", ImageView.class);
    btnCameraPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCameraL, "field 'btnCameraL' and method 'onViewClicked'");
    target.btnCameraL = Utils.castView(view, R.id.btnCameraL, "field 'btnCameraL'", ImageView.class);
    btnCameraLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVoiceP, "field 'btnVoiceP' and method 'onViewClicked'");
    target.btnVoiceP = Utils.castView(view, R.id.btnVoiceP, "field 'btnVoiceP'", ImageView.class);
    btnVoicePView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVoiceL, "field 'btnVoiceL' and method 'onViewClicked'");
    target.btnVoiceL = Utils.castView(view, R.id.btnVoiceL, "field 'btnVoiceL'", ImageView.class);
    btnVoiceLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChangeCamP, "field 'btnChangeCamP' and method 'onViewClicked'");
    target.btnChangeCamP = Utils.castView(view, R.id.btnChangeCamP, "field 'btnChangeCamP'", ImageView.class);
    btnChangeCamPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChangeCamL, "field 'btnChangeCamL' and method 'onViewClicked'");
    target.btnChangeCamL = Utils.castView(view, R.id.btnChangeCamL, "field 'btnChangeCamL'", ImageView.class);
    btnChangeCamLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSpeakerP, "field 'btnSpeakerP' and method 'onViewClicked'");
    target.btnSpeakerP = Utils.castView(view, R.id.btnSpeakerP, "field 'btnSpeakerP'", ImageView.class);
    btnSpeakerPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSpeakerL, "field 'btnSpeakerL' and method 'onViewClicked'");
    target.btnSpeakerL = Utils.castView(view, R.id.btnSpeakerL, "field 'btnSpeakerL'", ImageView.class);
    btnSpeakerLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEndCallP, "field 'btnEndCallP' and method 'onViewClicked'");
    target.btnEndCallP = Utils.castView(view, R.id.btnEndCallP, "field 'btnEndCallP'", ImageView.class);
    btnEndCallPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last clickable view; unbind detaches listeners for all twelve saved views in the same
    // order they were bound.
    view = Utils.findRequiredView(source, R.id.btnEndCallL, "field 'btnEndCallL' and method 'onViewClicked'");
    target.btnEndCallL = Utils.castView(view, R.id.btnEndCallL, "field 'btnEndCallL'", ImageView.class);
    btnEndCallLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields from here on; these views get no listener and are not tracked for unbind.
    target.tvFriendName = Utils.findRequiredViewAsType(source, R.id.tvFriendName, "field 'tvFriendName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.audioLayout = Utils.findRequiredView(source, R.id.audioLayout, "field 'audioLayout'");
    target.videoLayout = Utils.findRequiredView(source, R.id.videoLayout, "field 'videoLayout'");
    target.micLayout = Utils.findRequiredView(source, R.id.micLayout, "field 'micLayout'");
  }

  /**
   * Once this has run, every bound field of the activity reads null.
   */
  @Override
  public void unbind() {
    CallActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops its reference to the activity even if a later step
    // throws.
    this.target = null;

    // Nulling the fields lets the activity's view tree be released even while the activity object
    // lives on; code that reads these fields after unbind must expect null.
    target.parentView = null;
    target.callContainer = null;
    target.fragmentContainer = null;
    target.callInfoLayout = null;
    target.progressView = null;
    target.callActionbar = null;
    target.statusIconLayout = null;
    target.notificationToggle = null;
    target.menuButton = null;
    target.exitButton = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.listView = null;
    target.constraintLayoutL = null;
    target.constraintLayoutP = null;
    target.remoteContainer = null;
    target.localVideoView = null;
    target.remoteVideoView = null;
    target.btnCameraP = null;
    target.btnCameraL = null;
    target.btnVoiceP = null;
    target.btnVoiceL = null;
    target.btnChangeCamP = null;
    target.btnChangeCamL = null;
    target.btnSpeakerP = null;
    target.btnSpeakerL = null;
    target.btnEndCallP = null;
    target.btnEndCallL = null;
    target.tvFriendName = null;
    target.tvDuration = null;
    target.audioLayout = null;
    target.videoLayout = null;
    target.micLayout = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // captured target; the saved view references are then dropped too.
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
    btnCameraPView.setOnClickListener(null);
    btnCameraPView = null;
    btnCameraLView.setOnClickListener(null);
    btnCameraLView = null;
    btnVoicePView.setOnClickListener(null);
    btnVoicePView = null;
    btnVoiceLView.setOnClickListener(null);
    btnVoiceLView = null;
    btnChangeCamPView.setOnClickListener(null);
    btnChangeCamPView = null;
    btnChangeCamLView.setOnClickListener(null);
    btnChangeCamLView = null;
    btnSpeakerPView.setOnClickListener(null);
    btnSpeakerPView = null;
    btnSpeakerLView.setOnClickListener(null);
    btnSpeakerLView = null;
    btnEndCallPView.setOnClickListener(null);
    btnEndCallPView = null;
    btnEndCallLView.setOnClickListener(null);
    btnEndCallLView = null;
  }
}
