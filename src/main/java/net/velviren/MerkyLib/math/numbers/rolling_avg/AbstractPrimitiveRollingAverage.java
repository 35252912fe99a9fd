/*
 * Base for fixed-window rolling averages over a primitive array type. The subclass passes a
 * factory that builds the buffer at the window length. The constructor also sets up a fill count
 * and a write position, both over one shared 0..windowSize bounds object. isFilled, isEmpty and
 * getCurrentSize read only the fill count, and reset is left to subclasses.
 */
package net.velviren.MerkyLib.math.numbers.rolling_avg;

import java.util.function.IntFunction;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsInteger;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedInteger;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.wrapped.WrappedInteger;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.core.utils.lazy.Deferred;

public abstract class AbstractPrimitiveRollingAverage<T_NATIVE_LIST> {
	
	protected final T_NATIVE_LIST buffer;
	protected final ClampedInteger size;
	protected final WrappedInteger index;
	protected final Deferred<Double> cachedAvg;
	
	protected AbstractPrimitiveRollingAverage(MessageSignifier<?> parentSig, IntFunction<T_NATIVE_LIST> buffer, int windowSize) {
		// A window below 1 is clamped up to 1 and logged, so the factory never receives zero or a
		// negative length.
		windowSize = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, parentSig, true, "windowSize", 1, Integer.MAX_VALUE, windowSize);
		this.buffer = buffer.apply(windowSize);
		BoundsInteger bounds = new BoundsInteger(0, windowSize);
		this.size = new ClampedInteger(bounds, 0);
		this.index = new WrappedInteger(false, false, bounds, 0);
		this.cachedAvg = new Deferred<>(true, false, () -> 0.0d, null);
	}
	
	public boolean isFilled() {
		return size.isMax();
	}
	
	public boolean isEmpty() {
		return size.isMin();
	}
	
	public int getCurrentSize() {
		return size.get();
	}
	
	public abstract void reset();
	
}
