// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public Map<Enchantment, Integer> getEnchantments() { return enchantments; }

    /**
     * Returns the same live meta on every call, where Bukkit returns a copy that must be saved
     * with setItemMeta.
     */
    public ItemMeta getItemMeta() {
        if (meta == null) {
            meta = type == Material.COMPASS ? new CompassMeta()
                    : type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
        }
        return meta;
    }

    public void setItemMeta(ItemMeta meta) { this.meta = meta; }

    /**
     * Unlike Bukkit, this does not check whether the enchantment fits the item.
     */
    public void addEnchantment(Enchantment enchantment, int level) {
        if (level < 1 || level > enchantment.getMaxLevel()) {
            throw new IllegalArgumentException("Enchantment level is either too low or too high");
        }
        enchantments.put(enchantment, level);
    }

    public void addEnchantments(Map<Enchantment, Integer> enchantments) {
        enchantments.forEach(this::addEnchantment);
    }
}
