/*
 * Checks two pools from FactoryPools. A size-1 simple pool calls its factory whenever it is empty
 * and hands back a released object. The list pool returns a released list emptied.
 */
package com.bumptech.glide.w.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    static class Item implements FactoryPools.Poolable {
        private final StateVerifier verifier = new StateVerifier();

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void poolsCreateWhenEmptyAndHandBackReleasedObjects() {
        // An array, so the factory lambda can count its calls; a plain local could not be changed
        // from inside it.
        int[] created = {0};
        Pools.Pool<Item> pool = FactoryPools.simplePool(1, () -> {
            created[0]++;
            return new Item();
        });
        Item first = pool.acquire();
        Item second = pool.acquire();
        // Both acquires hit an empty pool, so the factory ran twice.
        assertEquals(2, created[0]);
        assertNotSame(first, second);
        assertTrue(pool.release(first));
        // The released object comes back as the same instance, and no third object is built.
        assertSame(first, pool.acquire());
        assertEquals(2, created[0]);

        Pools.Pool<List<String>> lists = FactoryPools.listPool();
        List<String> list = lists.acquire();
        list.add("x");
        lists.release(list);
        List<String> again = lists.acquire();
        assertSame(list, again);
        // The same list instance comes back, yet empty, so releasing cleared the earlier "x".
        assertTrue(again.isEmpty());
    }
}
