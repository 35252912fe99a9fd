package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A {@code ToFloatFunction} for
 * {@linkplain java.util.function.BiFunction} */
@FunctionalInterface
public interface ToFloatBiFunction<T, U> {
	float applyAsFloat(T t, U u);
}
