/*
 * Declares the binding for the row_audio_sent layout. It exposes that layout's FlexboxLayout and
 * VoicePlayerView as final fields and holds the MessageModel.Message being shown. Callers get an
 * instance through the static inflate methods and then pass a message to setMessage, whose
 * concrete version decides how the message reaches the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.voicePlayer.VoicePlayerView;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;

public abstract class AudioSentRowBinding extends ViewDataBinding {
    @NonNull
    public final FlexboxLayout flexbox;

    @NonNull
    public final VoicePlayerView voicePlayer;

    /**
     * Last value given to setMessage, possibly null; bindings read it only when they run.
     */
    @Bindable
    protected MessageModel.Message mMessage;

    protected AudioSentRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FlexboxLayout flexbox, VoicePlayerView voicePlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flexbox = flexbox;
        this.voicePlayer = voicePlayer;
    }

    public abstract void setMessage(@Nullable MessageModel.Message message);

    /**
     * Uses the library's default component. With attachToRoot false, the row is not added to root,
     * which then only supplies layout parameters.
     */
    public static AudioSentRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AudioSentRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both overloads end here, so row_audio_sent is named in one place.
        return ViewDataBinding.<AudioSentRowBinding>inflateInternal(inflater, R.layout.row_audio_sent, root, attachToRoot, component);
    }
}
