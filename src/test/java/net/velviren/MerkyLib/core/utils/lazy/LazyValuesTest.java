/*
 * Checks lazily computed values. Deferred runs its getter on the first get and caches the result,
 * DeferredSafe returns a preset fallback instead of failing on a cycle or a null result, and the
 * _MT forms run a shared getter once even when six threads call get together. An AtomicInteger
 * counter in each test records how many times the getters ran. FreezableObject is checked for
 * ignoring set while frozen and for an unfreeze that only instances built with true honor.
 */
package net.velviren.MerkyLib.core.utils.lazy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import net.velviren.MerkyLib.core.utils.FreezableObject;

import org.junit.jupiter.api.Test;

/** Deferred, DeferredSafe and their _MT forms, FreezableObject. */
class LazyValuesTest {

    @Test
    void deferredEvaluatesOnceThenSwapsGetter() {
        AtomicInteger calls = new AtomicInteger();
        Deferred<String> d = new Deferred<>(() -> "v" + calls.incrementAndGet());
        assertEquals("v1", d.get());
        // The second get reuses the cached v1, so the getter ran once.
        assertEquals("v1", d.get());
        assertEquals(1, calls.get());

        // clearCache_SetNewGetter returns the old cached value and installs the new getter.
        assertEquals("v1", d.clearCache_SetNewGetter(() -> "w"));
        assertEquals("w", d.get());

        // With both flags false nothing is cached, so each get runs the getter again and the
        // shared counter goes on from 1 to 2 and 3.
        Deferred<String> uncached = new Deferred<>(false, false, () -> "u" + calls.incrementAndGet());
        assertEquals("u2", uncached.get());
        assertEquals("u3", uncached.get());

        Deferred<String> none = new Deferred<>(() -> null);
        // A null result makes getOrElse give its argument while get returns the null itself.
        assertEquals("fb", none.getOrElse("fb"));
        assertNull(none.get());
    }

    @Test
    void cyclesThrowOrGiveTheSentinel() {
        AtomicReference<Deferred<String>> self = new AtomicReference<>();
        // The getter calls get on its own Deferred, a cycle that get reports as
        // IllegalStateException.
        self.set(new Deferred<>(() -> self.get().get()));
        assertThrows(IllegalStateException.class, () -> self.get().get());
        // After the failure a new getter can still be installed and used.
        self.get().setGetter(() -> "ok");
        assertEquals("ok", self.get().get());

        AtomicReference<DeferredSafe<String>> safe = new AtomicReference<>();
        safe.set(new DeferredSafe<>("S", () -> safe.get().get() + "!"));
        // Inside the cycle the inner get returns the fallback S, so the outer result is S plus the
        // appended !.
        assertEquals("S!", safe.get().get());

        AtomicReference<DeferredSafe_MT<String>> safeMt = new AtomicReference<>();
        safeMt.set(new DeferredSafe_MT<>("S", () -> safeMt.get().get() + "?"));
        assertEquals("S?", safeMt.get().get());

        // A null result is replaced by the constructor's fallback S, and for the _MT form
        // getOrElse also returns S rather than its own argument.
        assertEquals("S", new DeferredSafe<String>("S", () -> null).get());
        assertEquals("S", new DeferredSafe_MT<String>("S", () -> null).getOrElse("fb"));
    }

    @Test
    void threadSafeFormsRunTheGetterOnce() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // The 50 ms sleep keeps the getter running while the other threads call get, so a second
        // run would show as a different number.
        Supplier<Integer> slow = () -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return calls.incrementAndGet();
        };
        assertEquals(List.of(1, 1, 1, 1, 1, 1), getConcurrently(new Deferred_MT<>(slow)::get));
        // The counter goes on at 2, so all six threads seeing 2 means a single run.
        assertEquals(List.of(2, 2, 2, 2, 2, 2), getConcurrently(new DeferredSafe_MT<>(-1, slow)::get));
        // Two getters, one run each.
        assertEquals(2, calls.get());
    }

    /** Six threads call get at once; their results. */
    private static List<Integer> getConcurrently(Supplier<Integer> get) throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(6);
        List<Integer> results = new ArrayList<>();
        // invokeAll starts all six tasks and returns only after every one has finished.
        for (Future<Integer> f : pool.invokeAll(Collections.nCopies(6, (Callable<Integer>) get::get))) {
            results.add(f.get());
        }
        pool.shutdown();
        return results;
    }

    @Test
    void freezableObjectBlocksSetsWhileFrozen() {
        FreezableObject<String> permanent = new FreezableObject<>(false, "a");
        permanent.freeze();
        // The object is frozen, so this set is ignored.
        permanent.set("b");
        // Built with false, the object stays frozen through unfreeze and keeps a.
        permanent.unfreeze();
        assertTrue(permanent.isFrozen());
        assertEquals("a", permanent.get());

        FreezableObject<String> thawable = new FreezableObject<>(true, "a");
        // Built with true, the object can be unfrozen and then set again.
        thawable.freeze();
        thawable.unfreeze();
        thawable.set("b");
        assertEquals("b", thawable.get());
    }
}
