// Stand-in for Minecraft's class_1299 (EntityType): an entity kind with its spawn group; registers the vanilla ids it knows.
package net.minecraft;

public class class_1299<T> {
    static {
        String[][] groups = {
            {"field_6302", "zombie husk drowned skeleton stray wither_skeleton bogged creeper spider cave_spider enderman witch slime"
                + " magma_cube blaze ghast phantom pillager vindicator evoker ravager vex guardian elder_guardian shulker silverfish"
                + " endermite piglin_brute zombified_piglin hoglin zoglin warden breeze creaking"},
            {"CREATURE", "pig cow sheep chicken horse rabbit wolf cat fox goat llama"},
            {"MISC", "player villager iron_golem snow_golem"}};
        for (String[] group : groups) {
            for (String id : group[1].split(" ")) {
                class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), new class_1299<>(class_1311.valueOf(group[0])));
            }
        }
    }

    private final class_1311 group;

    /**
     * Takes only a spawn group; Minecraft's entity types also carry a factory, size and tracking
     * settings.
     */
    public class_1299(class_1311 group) { this.group = group; }

    public class_1311 method_5891() { return group; }
}
