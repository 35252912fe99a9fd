/*
 * Holds a fixed snapshot of a complex-valued bin taken from a ComplexNumber32_Array, normally
 * through its toReadOnly, which compiles the source first so the values sit in the float arrays.
 * The constructor copies the arrays, window size, radix flags and compiled flag once. After that,
 * every mutating, compiling or resizing method returns this without touching any field. Queries
 * read the copied state directly, and conversion to objects is delegated to a temporary mutable
 * copy.
 */
package net.velviren.MerkyLib.math.numbers.complex_numbers;

import java.util.Arrays;

import net.velviren.MerkyLib.core.utils.MessageSignifier;

public class ComplexNumber32_Array_READ_ONLY extends ComplexNumber32_Abstract {

  public static final MessageSignifier<ComplexNumber32_Array_READ_ONLY> Signifier = new MessageSignifier<>(ComplexNumber32_Array_READ_ONLY.class);

  //------------------------------------------------//
  //-------------CONSTRUCTORS-----------------------//
  //------------------------------------------------//

  protected ComplexNumber32_Array_READ_ONLY(ComplexNumber32_Array array) {
    this.realList.addAll(array.realList);
    this.imagList.addAll(array.imagList);
    // Arrays.copyOf gives this snapshot its own arrays, so later edits to the source's reals or
    // imags, such as rescale or slideWindow, do not reach it.
    this.reals = Arrays.copyOf(array.reals, array.reals.length);
    this.imags = Arrays.copyOf(array.imags, array.imags.length);
    this.windowSize = array.windowSize;
    this.radix = array.radix;
    this.isCompiled = array.isCompiled;
  }

  //------------------------------------------------//
  //-------------READ-ONLY METHODS------------------//
  //------------------------------------------------//

  @Override
  public boolean isCompiled() {
    // Reports true even though the copied isCompiled field may say otherwise, because the data is
    // only ever read from the arrays here.
    return true;
  }

  @Override
  public boolean isRadix2() {
    // Uses the same bit layout as compile in ComplexNumber32_Array: 0b0001 for a power of 2,
    // 0b0010 for 4, 0b0100 for 8. For example, size 16 carries 0b0011, so isRadix2 and isRadix4
    // are true and isRadix8 is false.
    return ((this.radix & 0b0001) != 0);
  }

  @Override
  public boolean isRadix4() {
    return ((this.radix & 0b0010) != 0);
  }

  @Override
  public boolean isRadix8() {
    return ((this.radix & 0b0100) != 0);
  }

  @Override
  public boolean isRadix16() {
    return ((this.radix & 0b1000) != 0);
  }

  @Override
  public int getSize() {
    // Counts only the array entries, not the lists. After toReadOnly's compile the lists are
    // empty, so this is the whole bin.
    return this.reals.length;
  }

  //------------------------------------------------//
  //-------------POWER-ALTERING METHODS-------------//
  //------------------------------------------------//

  @Override
  public ComplexNumber32_Abstract compileToRadix2() {
    // Radix conversion would have to pad the arrays, so the snapshot is returned as is, whatever
    // its current size.
    return this;
  }

  @Override
  public ComplexNumber32_Abstract compileToRadix2(int maxSize) {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract compileToRadix4() {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract compileToRadix4(int maxSize) {
    return this;
  }

  //------------------------------------------------//
  //-------------COMPILATION_METHODS----------------//
  //------------------------------------------------//

  @Override
  public ComplexNumber32_Abstract compile() {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract decompile() {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract trimAndPadBin(int toSize) {
    return this;
  }

  //------------------------------------------------//
  //-------------CHAINING_METHODS-------------------//
  //------------------------------------------------//

  @Override
  public ComplexNumber32_Abstract setWindowSize(int windowSize) {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract addAll(ComplexNumber64... numbers) {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract addAll(ComplexNumber32... numbers) {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract add(ComplexNumber64 number) {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract add(ComplexNumber32 number) {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract addAll(double[] reals) {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract addAll(float[] reals) {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract addAll(double[] reals, double[] imags) {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract addAll(float[] reals, float[] imags) {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract add(float real, float imaginary) {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract conjugate() {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract rescale(float scale) {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract slideWindow(float[] realBuffer, float[] imagBuffer) {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract clear() {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract reset() {
    return this;
  }

  @Override
  public ComplexNumber32_Abstract copy() {
    // Returns the same instance rather than a new one, since none of this class's methods change
    // its data.
    return this;
  }

  //------------------------------------------------//
  //-------------PROVIDING_METHODS------------------//
  //------------------------------------------------//

  @Override
  public ComplexNumber64[] toObjectArray() {
    // The copy constructor duplicates the arrays and the compiled flag, so the mutable copy's
    // compile step runs on that copy and this object's arrays stay unchanged.
    ComplexNumber32_Array MUTABLE = new ComplexNumber32_Array(this);
    return MUTABLE.toObjectArray();
  }
}
