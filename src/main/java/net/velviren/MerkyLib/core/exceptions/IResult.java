/*
 * Sealed result type with three outcomes: a value, an error, or a fallback value paired with an
 * error. The default methods switch over the permitted records and treat ERR_OK like OK through
 * its fallback, so only ERR throws, calls the supplier or short-circuits.
 */
package net.velviren.MerkyLib.core.exceptions;

import java.util.function.Function;
import java.util.function.Supplier;

public sealed interface IResult<T, E extends Exception> permits IResult.OK, IResult.ERR, IResult.ERR_OK {
	record OK<T, E extends Exception>(T value) implements IResult<T, E> {}
	record ERR<T, E extends Exception>(E error) implements IResult<T, E> {}
	record ERR_OK<T, E extends Exception>(T fallback, E error) implements IResult<T, E> {}

	default boolean isOk() {
		return this instanceof OK<T, E>;
	}

	default boolean isErr() {
		return this instanceof ERR<T, E>;
	}

	default boolean isErrOk() {
		return this instanceof ERR_OK<T, E>;
	}

	/**
	 * ERR_OK returns its fallback without throwing, so its error is lost here unless the caller
	 * checks isErrOk first.
	 */
	default T unwrapOrThrow() throws E {
		return switch (this) {
			case OK<T, E> ok -> ok.value;
			case ERR_OK<T, E> okErr -> okErr.fallback;
			case ERR<T, E> err -> throw err.error;
		};
	}

	default T wrapOrElse(Supplier<? extends T> fallback) {
		return switch (this) {
			case OK<T, E> ok -> ok.value;
			case ERR_OK<T, E> okErr -> okErr.fallback;
			case ERR<T, E> err -> fallback.get();
		};
	}

	default <U> IResult<U, E> map(Function<? super T, ? extends U> fn) {
		return switch (this) {
			case OK<T, E> ok -> new OK<>(fn.apply(ok.value));
			// The error is carried along with the mapped fallback, so ERR_OK stays ERR_OK.
			case ERR_OK<T, E> okErr -> new ERR_OK<>(fn.apply(okErr.fallback), okErr.error);
			case ERR<T, E> err -> new ERR<>(err.error);
		};
	}

	default <U> IResult<U, E> flatMap(Function<? super T, IResult<U, E>> fn) {
		return switch (this) {
			case OK<T, E> ok -> fn.apply(ok.value);
			// Unlike map, this drops the ERR_OK error; the result is whatever fn returns.
			case ERR_OK<T, E> okErr -> fn.apply(okErr.fallback);
			case ERR<T, E> err -> new ERR<>(err.error);
		};
	}
}
