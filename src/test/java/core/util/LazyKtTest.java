/*
 * Checks that LazyKt.lazy defers its initializer until the first getValue and then keeps the
 * result: the counter stays 0 before the read, both reads give "value1", and isInitialized turns
 * true only after the first read.
 */
package core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

import org.junit.Test;

public class LazyKtTest {

    @Test
    public void valueIsComputedOnceOnFirstRead() {
        AtomicInteger calls = new AtomicInteger();
        Lazy lazy = LazyKt.lazy((Function0<String>) () -> "value" + calls.incrementAndGet());

        assertFalse(lazy.isInitialized());
        assertEquals(0, calls.get());
        assertEquals("value1", lazy.getValue());
        assertEquals("value1", lazy.getValue());
        assertTrue(lazy.isInitialized());
        assertEquals(1, calls.get());
    }
}
