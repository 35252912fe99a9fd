package net.velviren.MerkyLib.core.interfaces;

/**
 * Implementations must copy elements; handing out stored objects would let stream operations
 * mutate the collection.
 */
public interface IStreamable<T_STREAM> {
	/**
	 * Returns a stream that can used with traditional stream operations.
	 * <p>
	 * This stream will contain copies of the objects in the collection.
	 * <b>Mutable references to objects will not be preserved.</b>
	 * Operations such as {@code streamed.stream().map(obj -> obj.MerkyOp())}
	 * will not be applied to the original objects in the collection,
	 * rather the copies.
	 * @return A <i>new</i> streamable object.
	 */
	T_STREAM toStream();
}
