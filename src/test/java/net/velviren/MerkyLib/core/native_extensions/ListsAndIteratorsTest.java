/*
 * Exercises the project's list, iterator, optional and collector types through their public calls,
 * and traces each expected result from the calls made. Most cases check the refusal paths: bad
 * indices, null elements, locked or full lists, and empty sources, which answer with false, -1,
 * null or the caller's fallback rather than throwing. The iterator cases check where iteration
 * stops, at a null element or when a condition fails, and how skip counts elements.
 */
package net.velviren.MerkyLib.core.native_extensions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.velviren.MerkyLib.core.native_extensions.collectors.IntPrimitiveCollector;
import net.velviren.MerkyLib.core.native_extensions.collectors.LongPrimitiveCollector;
import net.velviren.MerkyLib.core.native_extensions.iterators.MerkyIterator;
import net.velviren.MerkyLib.core.native_extensions.iterators.RandomIterator;
import net.velviren.MerkyLib.core.native_extensions.lists.MerkyArrayList;
import net.velviren.MerkyLib.core.native_extensions.lists.primitive.*;
import net.velviren.MerkyLib.core.native_extensions.optionals.*;

import org.junit.jupiter.api.Test;

/** MerkyArrayList, primitive lists, MerkyIterator/RandomIterator, optionals and the Int/Long collectors. */
class ListsAndIteratorsTest {

    @Test
    void listsIteratorsOptionalsAndCollectors() {
        MerkyArrayList<String> list = MerkyArrayList.create("a", "b", "c");
        assertTrue(list.add("d"));
        // After add and insertAt the list is a, x, b, c, d; removing index 0 returns "a" and
        // leaves x, b, c, d.
        assertTrue(list.insertAt(1, "x"));
        assertEquals("a", list.removeAt_OrNull(0));
        list.add("b");
        assertEquals(1, list.getFirstIndexOf("b"));
        // Appending a second "b" gives x, b, c, d, b, so the first "b" is at 1 and the last is at
        // 4.
        assertEquals(4, list.getLastIndexOf("b"));
        // The old value is returned and "y" takes its place.
        assertEquals("b", list.getThenSet_OrNull(1, "y"));
        assertArrayEquals(new Object[] { "x", "y", "c", "d", "b" }, list.toArray());

        List<String> seen = new ArrayList<>();
        // skip returns the iterator itself, so after dropping "x" the loop sees the other four
        // elements.
        list.toIterator().skip(1).forEachRemaining(seen::add);
        assertEquals(List.of("y", "c", "d", "b"), seen);
        List<String> shuffled = new ArrayList<>();
        // The seed makes the order repeatable, but only the count and the set of elements are
        // checked, so every element must come out exactly once.
        RandomIterator.create(42L, list).forEachRemaining(shuffled::add);
        assertEquals(5, shuffled.size());
        assertEquals(new TreeSet<>(List.of("b", "c", "d", "x", "y")), new TreeSet<>(shuffled));

        IntArrayList ints = IntArrayList.create(3, 1, 2);
        ints.insertFirst(9);
        // insertFirst makes 9, 3, 1, 2, and removeLast returns the 2 at the end.
        assertEquals(2, ints.removeLast_OrElse(-1));
        assertArrayEquals(new int[] { 9, 3, 1 }, ints.toArray());

        IntPrimitiveCollector sum = IntPrimitiveCollector.sumCollector();
        int part = sum.accumulator().accumulateAsInt(sum.supplier().getAsInt(), 1, 2, 3);
        // The supplier's start value plus 1 + 2 + 3 gives the partial result, and combining it
        // with 4 gives 10, which holds only if the start value is 0.
        assertEquals(10, sum.finisher().applyAsInt(sum.combiner().applyAsInt(part, 4)));
        LongPrimitiveCollector mul = LongPrimitiveCollector.mulCollector();
        long prod = mul.accumulator().accumulateAsLong(mul.supplier().getAsLong(), 2, 3, 4);
        // Likewise 2 * 3 * 4 * 5 = 120 holds only if the product collector starts at 1.
        assertEquals(120L, mul.finisher().applyAsLong(mul.combiner().applyAsLong(prod, 5)));

        // A null makes an empty optional, so the fallback comes back.
        assertEquals(4, IntOptional.ofNullable(null).getOrElse(4));
    }

    @Test
    void emptyListsGiveTheFallback() {
        MerkyArrayList<String> empty = new MerkyArrayList<>();
        // On an empty list the random getters return the fallback or null instead of throwing, and
        // removeRandom has nothing to remove.
        assertEquals("f", empty.getRandom_OrElse("f"));
        assertEquals("f", empty.removeRandom_OrElse("f"));
        assertNull(empty.getRandom_OrNull());
        assertFalse(empty.contains("f"));
        assertEquals(7, new IntArrayList().getRandom_OrElse(7));
        assertEquals(7L, new LongArrayList().getRandom_OrElse(7L));
        assertEquals(7.0, new DoubleArrayList().getRandom_OrElse(7.0));
        assertEquals(7f, new FloatArrayList().getRandom_OrElse(7f));
        assertTrue(new BooleanArrayList().getRandom_OrElse(true));
        // A random iterator over an empty list yields an empty optional, not an exception.
        assertTrue(RandomIterator.create(1L, empty).nextOptional().isEmpty());
    }

    @Test
    void emptyListsSpawnNoChunks() {
        // Each primitive list returns a zero-length array when it has no elements, whatever
        // arguments are passed.
        assertEquals(0, new IntArrayList().spawnChunks(1, 4, 2).length);
        assertEquals(0, new LongArrayList().spawnChunks(1, 4, 2).length);
        assertEquals(0, new DoubleArrayList().spawnChunks(1, 4, 2).length);
        assertEquals(0, new FloatArrayList().spawnChunks(1, 4, 2).length);
        assertEquals(0, new BooleanArrayList().spawnChunks(1, 4, 2).length);
    }

    @Test
    void badIndicesNullsAndLocksAreRefused() {
        MerkyArrayList<String> list = MerkyArrayList.create("a", "b");
        // Index 2 is one past the end of a two-element list, so set refuses it.
        assertFalse(list.set(2, "q"));
        assertFalse(list.insertAt(-1, "q"));
        assertFalse(list.add(null));
        // A batch holding a null is refused as a whole: "c" is not added either, and the size
        // stays 2.
        assertFalse(list.addAll("c", null));
        // Gives -1 even though "a" is at index 0.
        assertEquals(-1, list.getFirstIndexOf(5, "a"));
        assertEquals(2, list.size());
        // create skips a batch that holds a null, so the list starts empty.
        assertTrue(MerkyArrayList.create("a", null).isEmpty());

        MerkyArrayList<String> locked = MerkyArrayList.createLocked(List.of("a", "b"));
        assertFalse(locked.add("c"));
        // A locked list hands back the element but keeps it, so the size stays 2.
        assertEquals("a", locked.removeAt_OrNull(0));
        assertEquals(2, locked.size());

        MerkyArrayList<String> capped = new MerkyArrayList<>(2, 3);
        // Three elements fit; the fourth is refused and the list reports full.
        assertTrue(capped.addAll("a", "b", "c"));
        assertFalse(capped.add("d"));
        assertTrue(capped.isFull());

        IntArrayList ints = IntArrayList.create(1, 2, 3);
        ints.copyIntoRange(2, 0, 2, new int[] { 7, 8, 9 });
        // Starting from 1, 2, 3, the 3 at index 2 is overwritten by 7 and the list grows to hold 8
        // and 9.
        assertArrayEquals(new int[] { 1, 2, 7, 8, 9 }, ints.toArray());
    }

    @Test
    void insertAllAtTheEndAppends() {
        DoubleArrayList doubles = new DoubleArrayList();
        assertTrue(doubles.insertAt_All(0, 1.0, 2.0));
        // Index 2 equals the size, so this insert appends.
        assertTrue(doubles.insertAt_All(2, 3.0));
        assertArrayEquals(new double[] { 1.0, 2.0, 3.0 }, doubles.toArray());
    }

    @Test
    void iteratorsStopAtNullsAndEnds() {
        List<String> seen = new ArrayList<>();
        MerkyIterator<String> it = MerkyIterator.create("a", null, "b");
        it.forEachRemaining(seen::add);
        // Iteration ends at the first null, so "b" is never reached.
        assertEquals(List.of("a"), seen);
        // Skipping past the end leaves nothing; next with an argument then returns that fallback
        // instead of throwing.
        assertEquals(0, it.skip(5).sizeRemaining());
        assertEquals("z", it.next("z"));

        List<Integer> firstTwo = new ArrayList<>();
        MerkyIterator<Integer> nums = MerkyIterator.create(1, 2, 3);
        // The condition is checked before each element, so the loop stops once two are taken and
        // one element remains.
        nums.forEachRemaining_While(() -> firstTwo.size() < 2, firstTwo::add);
        assertEquals(List.of(1, 2), firstTwo);
        assertEquals(1, nums.sizeRemaining());
    }

    @Test
    void randomSkipRemovesTheWholeAmount() {
        // Skipping four of four leaves none and three of four leaves one, so skip removes exactly
        // the amount asked.
        assertEquals(0, RandomIterator.create(3L, "a", "b", "c", "d").skip(4).sizeRemaining());
        assertEquals(1, RandomIterator.create(3L, "a", "b", "c", "d").skip(3).sizeRemaining());
    }

    @Test
    void primitiveSearchesFindTheValueNotTheTolerance() {
        // The int arguments are widened to 5.0, 7.0 and 9.0.
        DoubleArrayList doubles = DoubleArrayList.create(5, 7, 9);
        assertEquals(1, doubles.getFirstIndexOf(7.0));
        // 100.0 is far from every element, so the searches report it as absent.
        assertEquals(-1, doubles.getLastIndexOf(100.0));
        assertFalse(doubles.contains(100.0));
        FloatArrayList floats = FloatArrayList.create(5f, 7f, 9f);
        assertEquals(1, floats.getFirstIndexOf(7f));
        assertEquals(-1, floats.getLastIndexOf(100f));
    }

    @Test
    void presentOptionalsPrintTheirValue() {
        assertEquals("MerkyOptional{ v }", MerkyOptional.ofNullable("v").toString());
        assertEquals("StringOptional{ v }", StringOptional.ofNullable("v").toString());
        assertEquals("BooleanOptional{ true }", BooleanOptional.ofNullable(true).toString());
        // Only the start is checked, so the digits printed after 1.5 are not part of the test.
        assertTrue(FloatOptional.ofNullable(1.5f).toString().startsWith("FloatOptional{ 1.5"));
    }
}
