/*
 * Declares the binding for row_date_message, which exposes no view handles and takes one nullable
 * String as its bindable value. The static inflate methods build it from that layout, and setText,
 * implemented by the subclass, supplies the string.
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

import com.normelin.azpezeshk.doctor.R;

public abstract class DateRowBinding extends ViewDataBinding {
    /**
     * Last string given to setText, possibly null.
     */
    @Bindable
    protected String mText;

    protected DateRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setText(@Nullable String text);

    public static DateRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DateRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate overloads end here, so the layout resource is named once.
        return ViewDataBinding.<DateRowBinding>inflateInternal(inflater, R.layout.row_date_message, root, attachToRoot, component);
    }
}
