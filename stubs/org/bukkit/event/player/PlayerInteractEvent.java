// Stand-in for the Bukkit server API.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent {
    private final ItemStack item;
    private final Block clickedBlock;
    private boolean cancelled;

    /**
     * Carries no action, hand or player, unlike Bukkit's event, so every call looks like the same
     * kind of click.
     */
    public PlayerInteractEvent(ItemStack item, Block clickedBlock) {
        this.item = item;
        this.clickedBlock = clickedBlock;
    }

    public ItemStack getItem() { return item; }
    public Block getClickedBlock() { return clickedBlock; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
