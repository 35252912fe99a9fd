/*
 * Names each pending request kind; every subclass's getType returns one constant.
 */
package net.velviren.craftanomics.common.util.pending;

public enum PendingRequestType {
    SELL,
    PAY,
    BUY,
    BUY_SUPPLY_CONTACT,
    REMOVE_SUPPLY_CONTRACT,
    DIRECT_TRADE,
    BULK_SELL
}
