/*
 * Maps an inflated progress layout into a two-slot array, with the root at 0 and the progress bar
 * at 1, and hands both to the parent constructor. With nothing to bind, the dirty flag only says
 * whether a rebind is pending. invalidateAll sets it and schedules a rebind, and executeBindings
 * clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normelin.azpezeshk.doctor.R;

public class ProgressBindingImpl extends ProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The progress bar's id maps to slot 1, which the constructor casts to ProgressBar.
        sViewsWithIds.put(R.id.progressBar, 1);
    }

    /**
     * Any nonzero value counts as pending. The constructor's invalidateAll replaces this -1 with
     * 1.
     */
    private long mDirtyFlags = -1L;

    public ProgressBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ProgressBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ProgressBar) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );

        // Clears the root's tag, then setRootTag attaches this binding to the root so it can be
        // found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
