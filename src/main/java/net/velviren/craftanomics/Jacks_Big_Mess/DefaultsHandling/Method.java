package net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling;

/**
 * Method of creation for an item which the default determines its cost. Method is the additional multiplier from
 * the number of ingredients used to create said item.
 * Things can be created like:
 * Torch = Stick * 1 that outputs 4
 * Bucket = Iron Ingot * 3 / 4
 */
public enum Method {
    /**
     * Each value scales cost, so 1.0 leaves it unchanged; SMELTING turns a cost of 10 into 18.
     */
    CRAFTING(1.0),         //Dedicated 1.0 multiplier
    BREWING(10.0),          //High complexity input
    SMELTING(1.8),
    SMITHING(25.0),
    MINING(1.0),            //Natural materials
    TOOL(15.0),             //Slightly High damped
    HYDRATE(50.0),

    //Special Item cases:
    WITHER_BOSS_BONUS(10000.0),

    /**
     * New constants go above this semicolon, each with its multiplier.
     */
    ;

    private final double value;

    /**
     * Constructor for Method, assigning the multiplier value.
     *
     * @param value The multiplier for this acquisition method
     */
    Method(double value)
    {
        this.value = value;
    }

    /**
     * Gets the multiplier value for this method.
     * @return The method's multiplier (e.g., 1.0x, 10.0x)
     */
    public double getValue()
    {
        return value;
    }
}
