/*
 * A one-method contract in which the ActionType argument alone picks the destination, with no
 * extra payload passed along.
 */
package listeners;

import api.ActionType;

/**
 * Implemented by the activities that host the app's fragments: a fragment asks its host to move
 * to the screen or step named by the ActionType.
 */
public interface FragmentListener {
    void navigate(ActionType actionType);
}
