package net.velviren.MerkyLib.core.native_extensions.iterators;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Optional;
import java.util.Random;
import java.util.function.Consumer;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.lists.MerkyArrayList;
import net.velviren.MerkyLib.core.native_extensions.suppliers.BooleanSupplier;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Iterates through a backed list, returning and removing random values as necessary.
 */
@SuppressWarnings({ "unused" })
public class RandomIterator<E>
        extends AbstractIterator<RandomIterator<E>, Optional<E>, Consumer<E>>
{
	/* =====================================================================================

		Fields,

	===================================================================================== */

	public static final MessageSignifier<RandomIterator> Signifier = new MessageSignifier<>(RandomIterator.class);

	// A fixed seed makes the sequence of picks repeatable for the same starting element order.
	protected final @NotNull Random rng;

	// Shared empty instance, unseeded. Its list holds no elements, so next_Unsafe on it yields
	// null.
	private static final RandomIterator<?> EMPTY = new RandomIterator<>(null, new LinkedList<>());

	// Elements are removed as they are returned, so the list size is the remaining count. hasNext
	// and sizeRemaining are overridden to use it instead of totalSize and iteratorIndex.
	@SuppressWarnings({ "UnnecessaryUxBoxing", "BoxingBoxedValue" })
	protected @NotNull LinkedList<E> buffer;

	/* =====================================================================================

		Constructors,

	===================================================================================== */

	/**
	 * This constructor expects an already-cloned list.
	 *
	 * @param rndSeed
	 * 		the initial random seed, nullable.
	 * @param elements
	 * 		to iterate through.
	 *        <p>
	 */
	@SuppressWarnings({ "UnnecessaryUxBoxing", "BoxingBoxedValue" })
	protected
	RandomIterator(@Nullable Long rndSeed, final @NotNull LinkedList<E> elements)
	{
		// The list is taken by reference and drained by next_Unsafe. The create methods always
		// pass a fresh copy, so the caller's source is never emptied.
		buffer = elements;
		// A null seed yields an unseeded Random, so the order differs between runs.
		rng    = (rndSeed != null) ? new Random(rndSeed) : new Random();
	}

	/* =====================================================================================

		Methods,

	===================================================================================== */

	/**
	 * Creates a new RandomIterator with the provided List's contents.
	 * <p>
	 * </p>
	 *
	 * @param rngSeed
	 * 		the random seed, nullable.
	 * @param list
	 * 		the list of items to iterate through.
	 *        <p>
	 * @return a new RandomIterator, or the empty one for a null or empty list.
	 *        <p>
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T_TYPE> RandomIterator<T_TYPE> create(@Nullable Long rngSeed, final MerkyArrayList<T_TYPE> list)
	{
		final boolean isNotNull = HelperMethods.isNotNull("MerkyArrayList<E>", list);

		if (!isNotNull)
		{
			return(getEmpty());
		}

		final int size = list.size();

		if (size == 0)
		{
			return(getEmpty());
		}

		final LinkedList<T_TYPE> iteratorList = new LinkedList<>();

		// Copied element by element into a new list so removals never touch the source list.
		for (Object val : list.toArray())
		{
			iteratorList.add((T_TYPE)val);
		}

		return(new RandomIterator<>(rngSeed, iteratorList));
	}

	/**
	 * Creates a new RandomIterator with the provided Collection's contents.
	 * <p>
	 * </p>
	 *
	 * @param rngSeed
	 * 		the random seed, nullable.
	 * @param collection
	 * 		the collection of items to iterate through.
	 *        <p>
	 * @return a new RandomIterator, or the empty one for a null or empty collection.
	 *        <p>
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T_TYPE> RandomIterator<T_TYPE> create(@Nullable Long rngSeed, final Collection<T_TYPE> collection)
	{
		final boolean isNotNull = HelperMethods.isNotNull("Collection<E>", collection);

		if (!isNotNull)
		{
			return(getEmpty());
		}

		final int size = collection.size();

		if (size == 0)
		{
			return(getEmpty());
		}

		final LinkedList<T_TYPE> iteratorList = new LinkedList<>(collection);

		return(new RandomIterator<>(rngSeed, iteratorList));
	}

	/**
	 * Creates a new RandomIterator with the provided VarArgs values.
	 * <p>
	 * </p>
	 *
	 * @param rngSeed
	 * 		the random seed, nullable.
	 * @param values
	 * 		the array of items to iterate through.
	 *        <p>
	 * @return a new RandomIterator, or the empty one for a null or empty array.
	 *        <p>
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@SafeVarargs
	public static <T_TYPE> RandomIterator<T_TYPE> create(@Nullable Long rngSeed, final T_TYPE... values)
	{
		final boolean isNotNull = HelperMethods.isNotNull("VarArgs Values", values);

		if (!isNotNull)
		{
			return(getEmpty());
		}

		final int size = values.length;

		if (size == 0)
		{
			return(getEmpty());
		}

		// Arrays.asList is a fixed-size view that rejects remove, so it is copied into a
		// LinkedList.
		final LinkedList<T_TYPE> iteratorList = new LinkedList<>(Arrays.asList(values));

		return(new RandomIterator<>(rngSeed, iteratorList));
	}

	/**
	 * Gets a globally static, empty RandomIterator.
	 * <p>
	 * </p>
	 *
	 * @return a static, empty [ RandomIterator ].
	 *        <p>
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T_TYPE> RandomIterator<T_TYPE> getEmpty()
	{
		return(HelperMethods.cast(EMPTY));
	}

	@Override
	public boolean hasNext()
	{
		return(!buffer.isEmpty());
	}

	@Override
	public int sizeRemaining()
	{
		return(buffer.size());
	}

	@Override
	public RandomIterator<E> skip(final int amount)
	{
		// A zero or negative amount removes nothing; unlike the base skip, this cannot move
		// backwards.
		for (int i = 0, count = Math.min(sizeRemaining(), amount); i < count; i++)
		{
			// Each skipped element is a random pick, removed and discarded.
			next_Unsafe();
		}
		return(this);
	}

	@Override
	protected RandomIterator<E> _self()
	{
		return this;
	}

	@Override
	@SuppressWarnings({ "UnnecessaryUxBoxing", "BoxingBoxedValue" })
	public void finish()
	{
		buffer        = new LinkedList<>();
		totalSize      = -1;
		iteratorIndex = 0;
	}

	@Override
	public Optional<E> nextOptional()
	{
		// On an empty buffer next_Unsafe returns null, so this gives an empty Optional; a null
		// element does too.
		return Optional.ofNullable(next_Unsafe());
	}

	@Override
	public void forEachRemaining(Consumer<E> action)
	{
		if(action == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, ERR_NULL_CONSUMER);
			return;
		}

		E value;

		while(hasNext())
		{
			value = next_Unsafe();

			// A null element stops the loop. Since picks are random, which elements remain
			// afterwards varies unless seeded.
			if(value == null)
			{
				break;
			}

			action.accept(value);
		}
	}

	@Override
	public void forEachRemaining_While(BooleanSupplier condition, Consumer<E> action)
	{
		if(condition == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, ERR_NULL_CONDITIONAL_SUPPLIER);
			return;
		}

		if(action == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, ERR_NULL_CONSUMER);
			return;
		}

		E value;

		while(condition.getAsBoolean() && hasNext())
		{
			value = next_Unsafe();

			if(value == null)
			{
				break;
			}

			action.accept(value);
		}
	}

	/* =====================================================================================

		Methods -> Iterator Options,

	===================================================================================== */
	/**
	 * Returns a random remaining value from the buffer.
	 * <p>
	 * </p>
	 * @param backup
	 * 		the backup value to return if there is an error.
	 *        <p>
	 * @return a random remaining value from the buffer.
	 *
	 */
	public E next(E backup)
	{
		if (!hasNext())
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, ERR_ITERATOR_OUT_OF_BOUNDS, iteratorIndex, totalSize - 1);
			return(backup);
		}

		return(HelperMethods.getOrElse(next_Unsafe(), backup));
	}

	/**
	 * Removes and returns a random remaining value from the buffer, but as an UNSAFE object.
	 * <p>
	 * </p>
	 * @return a random remaining value, or null on error.
	 *
	 */
	@SuppressWarnings("ConstantConditions")
	@Nullable
	public E next_Unsafe()
	{
		try
		{
			// nextInt(size) picks in [0, size), so size 4 gives 0 to 3. Size 0 throws
			// IllegalArgumentException, which is caught below.
			final int index = rng.nextInt(buffer.size());
			// LinkedList.remove(index) walks the list, so each pick costs time proportional to the
			// remaining size.
			return(buffer.remove(index));
		}
		catch (Exception ex)
		{
			// Logged at trace level and swallowed, and null is returned instead.
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
			return(null);
		}
	}
}
