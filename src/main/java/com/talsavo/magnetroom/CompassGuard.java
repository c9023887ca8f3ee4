/*
 * Vetoes one kind of interaction, a tagged compass used on a lodestone; every other item or block
 * passes with the event left as it was.
 */
package com.talsavo.magnetroom;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/** Cancels using TradeAdder's compass (marked with COMPASS_KEY) on a lodestone, which would re-point it. */
public class CompassGuard implements Listener {

    /**
     * The plugin argument is accepted but not stored.
     */
    public CompassGuard(MagnetRoomsPlugin plugin) {
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        ItemStack item = event.getItem();
        // A click on air or with an empty hand gives a null block or item, so these checks come
        // before the lodestone test.
        if (item == null || event.getClickedBlock() == null || event.getClickedBlock().getType() != Material.LODESTONE) return;
        if (item.getItemMeta().getPersistentDataContainer().has(MagnetRoomsPlugin.COMPASS_KEY, PersistentDataType.BYTE)) {
            event.setCancelled(true);
        }
    }
}
