/*
 * Holds the wallet screen's views for a subclass to fill. Each of the four figures (cash, done,
 * pending, pre) has a value view and a title view, and the tabs sit over a ViewPager2. There are
 * no variables or binding logic here; linking the tabs to the pager and filling in the figures are
 * left to other code.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * The wallet layout's (fragment_financial2) views: the four balance figures with their titles,
 * the two images, and the tabs over their pager.
 */
public abstract class WalletBindingBase extends ViewDataBinding {
    /**
     * Title views pair with the value views by name prefix, for example cashTitleView with
     * cashView.
     */
    @NonNull
    public final AppCompatTextView cashTitleView;
    @NonNull
    public final AppCompatTextView cashView;
    @NonNull
    public final AppCompatTextView doneTitleView;
    @NonNull
    public final AppCompatTextView doneView;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final AppCompatTextView pendingTitleView;
    @NonNull
    public final AppCompatTextView pendingView;
    @NonNull
    public final AppCompatTextView preTitleView;
    @NonNull
    public final AppCompatTextView preView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Most parameters share the type AppCompatTextView, so two swapped arguments still compile but
     * put each figure in the wrong view; subclasses must keep this order exactly.
     */
    protected WalletBindingBase(Object bindingComponent, View root, int localFieldCount,
                                AppCompatTextView cashTitleView, AppCompatTextView cashView,
                                AppCompatTextView doneTitleView, AppCompatTextView doneView,
                                AppCompatImageView iconView, AppCompatImageView imageView,
                                CoordinatorLayout rootLayout, AppCompatTextView pendingTitleView,
                                AppCompatTextView pendingView, AppCompatTextView preTitleView,
                                AppCompatTextView preView, TabLayout tabLayout, ViewPager2 viewPager) {
        // The local field count passes straight through to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.cashTitleView = cashTitleView;
        this.cashView = cashView;
        this.doneTitleView = doneTitleView;
        this.doneView = doneView;
        this.iconView = iconView;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.pendingTitleView = pendingTitleView;
        this.pendingView = pendingView;
        this.preTitleView = preTitleView;
        this.preView = preView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
