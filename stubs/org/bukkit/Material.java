// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.Locale;

public enum Material {
    STONE, AIR, DEEPSLATE_BRICKS, LODESTONE, SOUL_LANTERN, CHEST,
    COBWEB, GOLD_INGOT, GOLDEN_APPLE, DIAMOND, NETHERITE_SCRAP, COAL, IRON_INGOT,
    MUSIC_DISC_OTHERSIDE(1), MUSIC_DISC_CAT(1), MUSIC_DISC_13(1), MUSIC_DISC_WAIT(1), MUSIC_DISC_MELLOHI(1),
    IRON_SWORD(1), CHAINMAIL_BOOTS(1), CHAINMAIL_LEGGINGS(1), CHAINMAIL_CHESTPLATE(1), CHAINMAIL_HELMET(1),
    CREEPER_HEAD, ZOMBIE_HEAD, SKELETON_SKULL,
    POISONOUS_POTATO, COOKIE, EXPERIENCE_BOTTLE, ENDER_PEARL(16), GLOW_BERRIES, ENCHANTED_BOOK(1),
    COMPASS, EMERALD, AMETHYST_SHARD, COPPER_INGOT, LAPIS_LAZULI;

    private final int maxStackSize;

    Material() { this(64); }
    Material(int maxStackSize) { this.maxStackSize = maxStackSize; }

    public int getMaxStackSize() { return maxStackSize; }

    /**
     * Unlike Bukkit, this does not strip a minecraft: prefix, so namespaced names give null here.
     */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
