package com.talsavo.magnetroom;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/**
 * Keeps the compass that TradeAdder sells pointed at its room: using it on a lodestone would
 * re-point it, so that click is cancelled. The compass is told apart by COMPASS_KEY.
 */
public class CompassGuard implements Listener {

    public CompassGuard(MagnetRoomsPlugin plugin) {
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        ItemStack item = event.getItem();
        if (item == null || event.getClickedBlock() == null || event.getClickedBlock().getType() != Material.LODESTONE) return;
        if (item.getItemMeta().getPersistentDataContainer().has(MagnetRoomsPlugin.COMPASS_KEY, PersistentDataType.BYTE)) {
            event.setCancelled(true);
        }
    }
}
