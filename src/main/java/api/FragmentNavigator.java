package api;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.normelin.azpezeshk.doctor.R;

/**
 * Every method except replaceFragmentWithFade records a back stack entry, so those screens can be
 * popped by name.
 */
public class FragmentNavigator {
    public void replaceFragment(int containerId, Fragment fragment, String tag, FragmentManager fmanager) {
        FragmentTransaction transaction = fmanager.m();
        transaction.p(containerId, fragment);
        transaction.addToBackStack(tag);
        transaction.h();
    }

    public void replaceFragmentWithTag(Fragment me, String tag, FragmentManager fmanager, int containerId) {
        FragmentTransaction transaction = fmanager.m();
        transaction.p(containerId, me);
        transaction.addToBackStack(tag);
        transaction.h();
    }

    public void replaceFragmentWithFade(int containerId, Fragment me, FragmentManager fmanager) {
        FragmentTransaction transaction = fmanager.m();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.p(containerId, me);
        // No back stack entry is recorded here, so back does not return to the previous fragment.
        transaction.i();
    }

    public void replaceWithSlideAnimation(Fragment me, FragmentManager fmanager, int containerId) {
        FragmentTransaction transaction = fmanager.m();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // Animation resources are given in enter, exit, pop-enter, pop-exit order. They are set
        // before the container call so that they apply to it.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.p(containerId, me);
        // The back stack name is the fragment's simple class name, so two fragments of the same
        // class share one name.
        transaction.addToBackStack(me.getClass().getSimpleName());
        transaction.h();
    }

    public void replaceWithSlideAnimationAndTag(Fragment me, String tag, FragmentManager fmanager, int containerId) {
        FragmentTransaction transaction = fmanager.m();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.p(containerId, me);
        transaction.addToBackStack(tag);
        transaction.h();
    }

    public boolean hasBackStack(FragmentManager fmanager) {
        // True whenever l0() reports a nonzero count.
        return fmanager.l0() != 0;
    }

    /**
     * Loops until l0() reaches 0. An IllegalStateException is printed and stops the loop, leaving
     * the remaining entries in place.
     */
    public void popAllBackStack(FragmentManager fmanager) {
        try {
            while (fmanager.l0() != 0) {
                fmanager.W0();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void popBackStackImmediate(FragmentManager fmanager) {
        try {
            // Passes a null name together with POP_BACK_STACK_INCLUSIVE. An IllegalStateException
            // is printed and swallowed.
            fmanager.X0(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
