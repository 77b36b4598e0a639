/*
 * Stand-in for ogaclejapan's FragmentPagerItem (SmartTabLayout utils), which is not served: one pager page,
 * a title plus the fragment class and the arguments it is created with.
 */
package tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

public class FragmentPage {

    private final CharSequence title;
    private final Class<? extends Fragment> fragmentClass;
    private final Bundle args;

    private FragmentPage(CharSequence title, Class<? extends Fragment> fragmentClass, Bundle args) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    public static FragmentPage create(CharSequence title, Class<? extends Fragment> fragmentClass, Bundle args) {
        return new FragmentPage(title, fragmentClass, args);
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * A new fragment of the page's class, made by the manager's factory, with a copy of the page's
     * arguments.
     */
    public Fragment instantiate(FragmentFactory factory) {
        Fragment fragment = factory.instantiate(fragmentClass.getClassLoader(), fragmentClass.getName());
        if (args != null) {
            fragment.setArguments(new Bundle(args));
        }
        return fragment;
    }
}
