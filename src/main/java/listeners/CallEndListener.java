/*
 * A single-method callback that carries a CallEndFragment.CallEndAction value from the fragment to
 * its host.
 */
package listeners;

import com.normelin.azpezeshk.doctor.ui.call.CallEndFragment;

/**
 * Host of CallEndFragment: receives the action chosen on the post-call screen.
 */
public interface CallEndListener {

    void onCallEndAction(CallEndFragment.CallEndAction action);
}
