// Stand-in for Fabric API's FabricDataGenerator: hands out the packs that data providers would be added to.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
    /** Host-only: how many packs the entrypoints created (the console reports it). */
    public int packs;

    public Pack createPack() {
        packs++;
        return new Pack();
    }

    /** A pack with no providers: the mod adds none. */
    public static final class Pack {
    }
}
