/*
 * Wraps FragmentManager transactions that swap, add and unwind screens in a container view.
 * Callers pass the FragmentManager and container id on every call, and the class keeps no state.
 * Methods that push a screen name the back-stack entry with a tag or the fragment's simple class
 * name. The query methods read the back-stack count to decide what a back press should do.
 */
package api;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.normelin.azpezeshk.doctor.R;

/**
 * Every method except replaceFragmentWithFade and the three-argument replaceFragment records a back
 * stack entry, so those screens can be popped by name.
 */
public class FragmentNavigator {
    public void replaceFragment(int containerId, Fragment fragment, String tag, FragmentManager fmanager) {
        FragmentTransaction transaction = fmanager.beginTransaction();
        transaction.replace(containerId, fragment);
        // The tag names only the back-stack entry. The fragment is replaced without a tag, so
        // findFragmentByTag cannot find it.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public void replaceFragmentWithTag(Fragment me, String tag, FragmentManager fmanager, int containerId) {
        FragmentTransaction transaction = fmanager.beginTransaction();
        transaction.replace(containerId, me);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public void replaceFragmentWithFade(int containerId, Fragment me, FragmentManager fmanager) {
        FragmentTransaction transaction = fmanager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(containerId, me);
        // commitAllowingStateLoss lets this run after the activity has saved its state, where
        // commit would throw IllegalStateException. In that case the transaction may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    public void replaceWithSlideAnimation(Fragment me, FragmentManager fmanager, int containerId) {
        FragmentTransaction transaction = fmanager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // The animations are given in the order enter, exit, pop-enter, pop-exit. Moving forward
        // slides the new screen in from the right, and popping this entry slides the old one back
        // in from the left.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(containerId, me);
        // The entry is named by the class simple name; for example, a fragment of class
        // ProfileFragment is recorded as ProfileFragment.
        transaction.addToBackStack(me.getClass().getSimpleName());
        transaction.commit();
    }

    public void replaceWithSlideAnimationAndTag(Fragment me, String tag, FragmentManager fmanager, int containerId) {
        FragmentTransaction transaction = fmanager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(containerId, me);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public boolean hasOpenFragment(FragmentManager fmanager) {
        // True whenever getBackStackEntryCount() reports a nonzero count.
        return fmanager.getBackStackEntryCount() != 0;
    }

    /**
     * Loops until getBackStackEntryCount() reaches 0. An IllegalStateException is printed and stops the loop, leaving
     * the remaining entries in place.
     */
    public void clearBackStack(FragmentManager fmanager) {
        try {
            while (fmanager.getBackStackEntryCount() != 0) {
                // Pops one entry per pass and executes it synchronously, so the count read in the
                // loop condition has already dropped.
                fmanager.popBackStackImmediate();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void popBackStackImmediate(FragmentManager fmanager) {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry in a single call, unlike
            // the loop in clearBackStack.
            fmanager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void replaceFragment(int containerId, Fragment fragment, FragmentManager fmanager) {
        FragmentTransaction transaction = fmanager.beginTransaction();
        transaction.replace(containerId, fragment);
        // No back-stack entry is recorded, so a back press cannot undo this transaction.
        transaction.commit();
    }

    public void addFragment(Fragment fragment, String tag, FragmentManager fmanager, int containerId) {
        addFragment(containerId, fragment, tag, fmanager);
    }

    public void addFragment(int containerId, Fragment fragment, String tag, FragmentManager fmanager) {
        FragmentTransaction transaction = fmanager.beginTransaction();
        // The same tag names both the fragment and its back-stack entry. add leaves any fragment
        // already in the container in place beneath the new one.
        transaction.add(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public void addFragment(Fragment fragment, FragmentManager fmanager, int containerId) {
        addFragment(containerId, fragment, fragment.getClass().getSimpleName(), fmanager);
    }

    /**
     * True when the back stack has an entry, which the caller's back press then pops.
     */
    public boolean popFragment(FragmentManager fmanager) {
        return hasOpenFragment(fmanager);
    }

    /**
     * True when at most one entry is left, so the back press about to run leaves the stack empty.
     */
    public boolean isStackEmpty(FragmentManager fmanager) {
        return fmanager.getBackStackEntryCount() <= 1;
    }
}
