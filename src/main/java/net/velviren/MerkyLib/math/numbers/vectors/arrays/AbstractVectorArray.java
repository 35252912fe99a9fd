/*
 * Declares the shared contract for vector arrays whose methods mostly return T_VECTOR_ARRAY, the
 * concrete array type, so calls can be chained. Subclasses keep the compiled flag and the radix
 * bit mask in the protected fields declared here. The abstract queries report that state.
 */
package net.velviren.MerkyLib.math.numbers.vectors.arrays;

public abstract class AbstractVectorArray<T_VECTOR_ARRAY, T_VECTOR> {
    
    /**
     * Each nonzero constant is a distinct single bit, so flags combine into radix with OR and are
     * tested with AND; RADIX0 means no flag.
     */
    protected static final int RADIX0 = 0;
    protected static final int RADIX2 = 1;
    protected static final int RADIX4 = 2;
    protected static final int RADIX8 = 4;
    protected static final int RADIX16 = 8;
    
    
    // A Flag to mark it's radix compiled.
    //      00001 - Radix 2
    //      00011 - Radix 2 and Radix 4
    //      00111 - Radix 2, Radix 4, and Radix 8
    //      01111 - Radix 2, Radix 4, Radix 8, and Radix 16
    protected int radix = 0;
    /**
     * A new instance starts uncompiled with radix 0, so it reports no radix support until a
     * subclass sets these fields.
     */
    protected boolean isCompiled = false;
    
    
    public abstract boolean isCompiled();
    public abstract boolean isRadix2();
    public abstract boolean isRadix4();
    public abstract boolean isRadix8();
    public abstract boolean isRadix16();
    public abstract int getSize();
    
    public abstract T_VECTOR_ARRAY compileToRadix2();
    public abstract T_VECTOR_ARRAY compileToRadix2(int maxSize);
    public abstract T_VECTOR_ARRAY compileToRadix4();
    public abstract T_VECTOR_ARRAY compileToRadix4(int maxSize);
    
    public abstract T_VECTOR_ARRAY compile();
    public abstract T_VECTOR_ARRAY decompile();
    
    public abstract T_VECTOR_ARRAY trimAndPadBin(int toSize);
    public abstract T_VECTOR_ARRAY addAll(T_VECTOR... vectors);
    public abstract T_VECTOR_ARRAY rescale(double scale);
    
    public abstract T_VECTOR_ARRAY clear();
    public abstract T_VECTOR_ARRAY reset();
    public abstract T_VECTOR_ARRAY copy();
    
    public abstract T_VECTOR[] toObjectArray();
    
    
}
