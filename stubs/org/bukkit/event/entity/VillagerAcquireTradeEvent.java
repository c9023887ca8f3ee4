// Stand-in for the Bukkit server API.
package org.bukkit.event.entity;

import org.bukkit.inventory.MerchantRecipe;

/**
 * Unlike Bukkit's event, this one cannot be cancelled.
 */
public class VillagerAcquireTradeEvent {
    private final Object entity;
    private MerchantRecipe recipe;

    public VillagerAcquireTradeEvent(Object entity, MerchantRecipe recipe) {
        this.entity = entity;
        this.recipe = recipe;
    }

    public Object getEntity() { return entity; }
    public MerchantRecipe getRecipe() { return recipe; }
    public void setRecipe(MerchantRecipe recipe) { this.recipe = recipe; }
}
