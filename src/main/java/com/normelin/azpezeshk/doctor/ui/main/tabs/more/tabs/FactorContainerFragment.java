/*
 * Hosts a row of tabs over a ViewPager, where each page is a FactorFragment that receives an
 * integer "id" in its arguments. onCreateView inflates the layout, binds parentView and keeps the
 * container's context. onViewCreated then makes parentView consume touches and builds the pages.
 * Building the pages reads that context, so onCreateView must run first. The binding is released
 * in onDestroy.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.smartTabLayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class FactorContainerFragment extends BaseTabFragment {

    private Unbinder unbinder;
    private Context context;

  @BindView(R.id.parentView) View parentView;

  private void setupTabs(View parent) {
    ViewGroup tabLayout = parent.findViewById(R.id.tabLayout);
    ViewPager viewPager = parent.findViewById(R.id.viewPager);
    // The strip is inflated with attachToRoot false and then added by hand; viewPagerTab is looked
    // up in parent only after this step.
    tabLayout.addView(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.tab_smart_indicator, tabLayout, false));

    SmartTabLayout viewPagerTab = parent.findViewById(R.id.viewPagerTab);
    FragmentPagerItems pages = new FragmentPagerItems(parent.getContext());

    List<String> tabsTitles = new ArrayList<>();
      tabsTitles.add(context.getString(R.string.month));
      tabsTitles.add(context.getString(R.string.month));
      tabsTitles.add(context.getString(R.string.month));

    // counter starts at the title count and is decremented before each use, so with three titles
    // the pages get ids 2, 1 and 0 in that order. Case 3 is reached only with four or more titles,
    // and any counter above 3 maps to 0.
    int counter = tabsTitles.size();
    int month;
    for (String title : tabsTitles) {
        counter--;
        Bundle bundle = new Bundle();
        switch (counter) {
          case 1:
            month = 1;
            break;
          case 2:
            month = 2;
            break;
          case 3:
            month = 3;
            break;
          default:
            month = 0;
            break;
        }
        bundle.putInt("id", month);
        pages.add(FragmentPagerItem.of(title, FactorFragment.class, bundle));
    }

    viewPager.setAdapter(new FragmentPagerItemAdapter(getChildFragmentManager(), pages));
    viewPagerTab.setViewPager(viewPager);
    // Opens on the last page; with three titles, that is the page carrying id 0.
    viewPager.setCurrentItem(pages.size() - 1);
  }

  /**
   * Returning true from a touch listener consumes the event, so touches that land on parentView go
   * no further.
   */
  private static boolean consumeTouch(View view, MotionEvent event) {
    return true;
  }

  public FactorContainerFragment() {
  }

  public static FactorContainerFragment newInstance() {
    FactorContainerFragment fragment = new FactorContainerFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      ;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_factor_container, container, false);
    unbinder = ButterKnife.bind(this, view);
    // The context comes from container, so container must be non-null here; setupTabs later reads
    // this context for the tab titles.
    context = container.getContext();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    parentView.setOnTouchListener((view12, motionEvent) -> {
      return FactorContainerFragment.consumeTouch(view12, motionEvent);
    });
    setupTabs(view);
  }

}
