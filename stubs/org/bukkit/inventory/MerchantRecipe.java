// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class MerchantRecipe {
    private final ItemStack result;
    private final int maxUses;
    private final List<ItemStack> ingredients = new ArrayList<>();

    public MerchantRecipe(ItemStack result, int maxUses) {
        this.result = result;
        this.maxUses = maxUses;
    }

    public ItemStack getResult() { return result; }
    public int getMaxUses() { return maxUses; }
    /**
     * Returns the live list, where Bukkit returns a copy.
     */
    public List<ItemStack> getIngredients() { return ingredients; }
    public void addIngredient(ItemStack item) { ingredients.add(item); }
}
