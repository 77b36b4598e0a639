/*
 * Stand-in for the pager-item list of ogaclejapan's SmartTabLayout utils (FragmentPagerItems), which is not
 * served: the ordered pages of a ViewPager, each a fragment class with a title and arguments.
 */
package tabs;

import android.content.Context;

import java.util.ArrayList;

public class FragmentList extends ArrayList<FragmentPage> {

    private final Context context;

    public FragmentList(Context context) {
        this.context = context;
    }
}
