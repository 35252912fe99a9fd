/*
 * Lists three market model kinds as bare constants with no data or behavior.
 */
package net.velviren.craftanomics.common.enums;

public enum MarketModel {
    NORMAL,
    LINKED,
    STATIC
}
