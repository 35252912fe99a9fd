/*
 * Labels stored per item in the classification map, recording how its default entry was set.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.EconomyItemSystems;

public enum EItemOrder {
    MAIN,
    RAW_INGREDIENT,
    DERIVED_FROM_RECIPE,
    NO_RECIPE,
    INGREDIENT_NOT_READY,
    FAILED,
    EXCLUDED,
    LOAD_FAILURE,
    FOUND_MISSING,
    UNHANDLED,
    EGG,
    EDITED,
}
