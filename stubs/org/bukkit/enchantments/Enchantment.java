// Stand-in for the Bukkit server API.
package org.bukkit.enchantments;

public enum Enchantment {
    SHARPNESS(5), FIRE_ASPECT(2), LOOT_BONUS_MOBS(3), DURABILITY(3),
    FROST_WALKER(2), MENDING(1), BINDING_CURSE(1), VANISHING_CURSE(1);

    private final int maxLevel;

    Enchantment(int maxLevel) { this.maxLevel = maxLevel; }

    public int getMaxLevel() { return maxLevel; }

    /**
     * Only the eight constants here resolve; any other name gives null.
     */
    public static Enchantment getByName(String name) {
        for (Enchantment enchantment : values()) {
            if (enchantment.name().equals(name)) return enchantment;
        }
        return null;
    }
}
