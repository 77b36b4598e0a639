/*
 * Declares the binding for row_header, exposing its LinearLayoutCompat as rootLayout and holding
 * the bindable message. Callers get it through the static inflate methods and then give it a
 * message through setMessage, which the subclass implements.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;

public abstract class HeaderRowBinding extends ViewDataBinding {
    /**
     * Despite its name, this is not the layout root; the subclass fills it from the view with id
     * layout.
     */
    @NonNull
    public final LinearLayoutCompat rootLayout;

    /**
     * Last message given to setMessage, possibly null.
     */
    @Bindable
    protected MessageModel.Message mMessage;

    protected HeaderRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayoutCompat rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setMessage(@Nullable MessageModel.Message message);

    public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both overloads end here, naming row_header once.
        return ViewDataBinding.<HeaderRowBinding>inflateInternal(inflater, R.layout.row_header, root, attachToRoot, component);
    }
}
