/*
 * Stand-in for ogaclejapan's FragmentPagerItemAdapter (SmartTabLayout utils), which is not served: hands on to
 * AndroidX's FragmentPagerAdapter, with the pages and titles of a FragmentList.
 */
package tabs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentTabsAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final FragmentList pages;

    @SuppressWarnings("deprecation")
    public FragmentTabsAdapter(FragmentManager fragmentManager, FragmentList pages) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position).instantiate(fragmentManager.getFragmentFactory());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
