/*
 * Base type for a received image row. It exposes the image and the upload progress views for the
 * adapter, and leaves binding the message to a subclass. Rows come from inflate(); a subclass
 * fills the fields from the mapped views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.chatkit.utils.RoundedImageView;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;

/**
 * Base binding for the received image row inflated from R.layout.row_image_receive: the picture, with the upload
 * progress views over it.
 */
public abstract class OtherImageBinding extends ViewDataBinding {
    /**
     * The image's container. Only the field type shows it is a FlexboxLayout.
     */
    @NonNull
    public final FlexboxLayout flexbox;

    @NonNull
    public final RoundedImageView imageView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final AppCompatTextView progressView;

    /**
     * Written by the subclass's setMessage. There is no getter, so callers must keep their own
     * reference to the message.
     */
    @Bindable
    protected MessageModel.Message mMessage;

    /**
     * The parameter order puts progress before progressLayout. Subclasses must follow this order,
     * which differs from their slot numbering.
     */
    protected OtherImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FlexboxLayout flexbox, RoundedImageView imageView, ProgressBar progress,
            LinearLayout progressLayout, AppCompatTextView progressView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flexbox = flexbox;
        this.imageView = imageView;
        this.progress = progress;
        this.progressLayout = progressLayout;
        this.progressView = progressView;
    }

    /**
     * Stores the message; the row updates on the next bind pass, not at once.
     */
    public abstract void setMessage(@Nullable MessageModel.Message message);

    @NonNull
    public static OtherImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The concrete class returned is whatever the registered mapper builds for
        // row_image_receive.
        return ViewDataBinding.<OtherImageBinding>inflateInternal(inflater, R.layout.row_image_receive, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
