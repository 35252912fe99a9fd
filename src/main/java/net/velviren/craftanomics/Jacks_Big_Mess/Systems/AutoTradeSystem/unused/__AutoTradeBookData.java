/*
 * A deprecated record pairs an owner UUID, a price threshold, an account threshold, an optional
 * filter value and a BUY or SELL direction, and carries the codec that writes them as named
 * fields. The codec writes the owner as its UUID string, the filter as the optional field
 * "item_filter", and the direction through the enum's own codec. A record whose filter is null
 * encodes with that field left out, and decoding a missing field gives back null.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem.unused;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1792;
import net.minecraft.class_3542;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

@Deprecated
public record __AutoTradeBookData(UUID owner, double priceThreshold, double accountThreshold, @Nullable class_1792 itemFilter, TradeDirection direction) {
    // Nullable getter (annotation helps tooling/IDEs)
    @Nullable
    public class_1792 itemFilter() { return itemFilter; }

    /** Mode of operation. Using lower case identifier for the codec */
    public enum TradeDirection implements class_3542 {
        BUY("buy"), SELL("sell");

        private final String name;
        /**
         * The stored lower-case string is what method_15434 returns, so "buy" and "sell" are the
         * forms the enum codec works with.
         */
        TradeDirection(String name) { this.name = name; }
        public String method_15434() { return name; }

        // vanilla-provided codec for string-identifiable enums
        public static final Codec<TradeDirection> CODEC = class_3542.method_28140(TradeDirection::values);
    }

    // Codec that serializes the UUID as a string
    public static final Codec<UUID> UUID_STRING_CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);

    public static final Codec<__AutoTradeBookData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    UUID_STRING_CODEC.fieldOf("owner").forGetter(__AutoTradeBookData::owner),
                    Codec.DOUBLE.fieldOf("price_threshold").forGetter(__AutoTradeBookData::priceThreshold),
                    Codec.DOUBLE.fieldOf("account_threshold").forGetter(__AutoTradeBookData::accountThreshold),
                    // Optional item filter, left out when no filter is set
                    class_7923.field_41178.method_39673().optionalFieldOf("item_filter").forGetter(d -> Optional.ofNullable(d.itemFilter())),
                    TradeDirection.CODEC.fieldOf("direction").forGetter(__AutoTradeBookData::direction)
            ).apply(instance, (owner, pth, ath, optItem, dir) -> new __AutoTradeBookData(owner, pth, ath, optItem.orElse(null), dir))
    );
}
