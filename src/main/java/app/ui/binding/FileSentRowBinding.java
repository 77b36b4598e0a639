/*
 * Declares the binding for row_file_sent and exposes five of its views: a FlexboxLayout, an image
 * view, a LinearLayout, a ProgressBar and a text view, along with the bindable message. Instances
 * come from the static inflate methods, after which setMessage supplies the message. The views are
 * public final fields set once in the constructor, so code outside the binding can change them
 * directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;

public abstract class FileSentRowBinding extends ViewDataBinding {
    @NonNull
    public final FlexboxLayout flexbox;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final AppCompatTextView progressView;

    /**
     * Last message given to setMessage, possibly null.
     */
    @Bindable
    protected MessageModel.Message mMessage;

    /**
     * Argument order here puts progress before progressLayout, and the subclass must follow it
     * when passing its located views.
     */
    protected FileSentRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FlexboxLayout flexbox, AppCompatImageView imageView, ProgressBar progress,
            LinearLayout progressLayout, AppCompatTextView progressView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flexbox = flexbox;
        this.imageView = imageView;
        this.progress = progress;
        this.progressLayout = progressLayout;
        this.progressView = progressView;
    }

    public abstract void setMessage(@Nullable MessageModel.Message message);

    public static FileSentRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FileSentRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both overloads end here, naming row_file_sent once.
        return ViewDataBinding.<FileSentRowBinding>inflateInternal(inflater, R.layout.row_file_sent, root, attachToRoot, component);
    }
}
