/*
 * Base type for the loading row. It holds no views or variables; a subclass supplies the binding
 * work.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normelin.azpezeshk.doctor.R;

/**
 * Base binding for the loading row inflated from R.layout.row_loading (a spinner). It has no variables.
 */
public abstract class DefaultBinding extends ViewDataBinding {

    /**
     * The local field count passes straight to ViewDataBinding; the subclass passes 0.
     */
    protected DefaultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Pass the list's parent with attachToRoot false so the row gets layout params from it
        // while the adapter does the attaching.
        return ViewDataBinding.<DefaultBinding>inflateInternal(inflater, R.layout.row_loading, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
