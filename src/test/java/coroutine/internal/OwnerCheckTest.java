/*
 * Checks that OwnerCheck.throwIfMismatch returns quietly when the OwnedException belongs to the
 * collector it is given, and rethrows that same exception object when it is given any other
 * collector.
 */
package coroutine.internal;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

import org.junit.Test;

public class OwnerCheckTest {

    @Test
    public void onlyTheOwningCollectorSwallowsItsAbort() {
        // Two separate lambdas, so the collectors are distinct objects even though they behave
        // alike.
        FlowCollector<Object> owner = (value, continuation) -> Unit.INSTANCE;
        FlowCollector<Object> other = (value, continuation) -> Unit.INSTANCE;
        OwnedException abort = new OwnedException(owner);

        OwnerCheck.throwIfMismatch(abort, owner);
        try {
            OwnerCheck.throwIfMismatch(abort, other);
            fail("an abort thrown by another collector must propagate");
        } catch (OwnedException e) {
            assertSame(abort, e);
        }
    }
}
