/*
 * Maps an inflated sending row into a two-slot array. Slot 1 goes to the parent as messageRoot,
 * and the root FrameLayout from slot 0 is kept as a private field. No variables are bound, so the
 * dirty flag only marks a requested rebind: invalidateAll sets it and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normelin.azpezeshk.doctor.R;

public class SendingBindingImpl extends SendingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The id layout maps to slot 1, the LinearLayoutCompat. The private field named layout
        // holds slot 0, the root.
        sViewsWithIds.put(R.id.layout, 1);
    }

    /**
     * Nonzero means a rebind is pending. The constructor's invalidateAll replaces -1 with 1.
     */
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final android.widget.FrameLayout layout;

    public SendingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SendingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
        );

        this.layout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to it.
        this.layout.setTag(null);
        setRootTag(root);
        // Schedules a first rebind, which here only resets the flag.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }
}
