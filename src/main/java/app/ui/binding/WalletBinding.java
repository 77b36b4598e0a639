/*
 * Builds the wallet screen binding on top of WalletBindingBase. It maps fourteen slots of an
 * inflated root and passes to the parent the cash, done, pending and pre title and value texts,
 * the icon and image views, the root CoordinatorLayout, the TabLayout and the ViewPager2. It also
 * binds slot 1 as a TrackerCardBinding header. The layout has no variables, so mDirtyFlags only
 * records a requested rebind, set by invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normelin.azpezeshk.doctor.R;

public class WalletBinding extends WalletBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Each id names the slot the constructor casts. Slot 0 is the root, and slot 1, which has
        // no entry here, is read as the header view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.iconView, 3);
        sViewsWithIds.put(R.id.cashTitleView, 4);
        sViewsWithIds.put(R.id.cashView, 5);
        sViewsWithIds.put(R.id.doneTitleView, 6);
        sViewsWithIds.put(R.id.doneView, 7);
        sViewsWithIds.put(R.id.pendingTitleView, 8);
        sViewsWithIds.put(R.id.pendingView, 9);
        sViewsWithIds.put(R.id.preTitleView, 10);
        sViewsWithIds.put(R.id.preView, 11);
        sViewsWithIds.put(R.id.tabLayout, 12);
        sViewsWithIds.put(R.id.viewPager, 13);
    }

    /**
     * Any nonzero value means a rebind is pending. invalidateAll replaces this -1 with 1.
     */
    private long mDirtyFlags = -1L;

    // views
    @Nullable
    private final TrackerCardBinding headerBinding;

    public WalletBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 14 covers slots 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private WalletBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, not the slot order: slot 4 comes
        // first and the root, slot 0, comes seventh.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (com.google.android.material.tabs.TabLayout) bindings[12]
                , (androidx.viewpager2.widget.ViewPager2) bindings[13]
        );

        final Object box1 = bindings[1];
        // Binds the header only when slot 1 holds a view. Otherwise headerBinding stays null.
        this.headerBinding = box1 != null ? TrackerCardBinding.bind((View) box1) : null;
        // Clears the tag of rootLayout, then setRootTag attaches this binding to the root view.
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
