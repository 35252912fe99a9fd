/*
 * Maps seven primitive kinds to their boxed classes, while CUSTOM, NONE and NULL all map to
 * Void.class.
 */
package net.velviren.MerkyLib.core.enums;

public enum PrimitiveType
{
    // primitives
    DOUBLE(Double.class),
    FLOAT(Float.class),
    LONG(Long.class),
    INT(Integer.class),
    SHORT(Short.class),
    BYTE(Byte.class),
    BOOLEAN(Boolean.class),
    // ignore me
    CUSTOM(Void.class),
    NONE(Void.class),
    NULL(Void.class);

    private final Class<?> primitiveClass;

    <T_PRIM> PrimitiveType(Class<T_PRIM> primitiveClass)
    {
        this.primitiveClass = primitiveClass;
    }

    /**
     * The cast is not checked against the stored class, so a caller choosing the wrong T_PRIM gets
     * a ClassCastException only when the class is used.
     */
    @SuppressWarnings("unchecked")
    public <T_PRIM> Class<T_PRIM> getPrimitiveClass()
    {
        return (Class<T_PRIM>) primitiveClass;
    }

}
