/*
 * Plugin entry point that creates the compass key, loads the loot table and registers the three
 * event listeners.
 */
package com.talsavo.magnetroom;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.plugin.java.JavaPlugin;

public class MagnetRoomsPlugin extends JavaPlugin {
    public static NamespacedKey COMPASS_KEY;

    @Override
    public void onEnable() {
        // Set before the listeners are registered, so TradeAdder can tag compasses with it.
        COMPASS_KEY = new NamespacedKey(this, "magnet_compass");
        try {
            LootManager.load(this, "/loot/magnet_room.json");
        } catch (Exception e) {
            // A missing or invalid table is only logged; chests then get no table loot, because
            // fillChest returns when nothing is loaded.
            getLogger().warning("Loot table not loaded: " + e.getMessage());
        }

        Bukkit.getPluginManager().registerEvents(new RoomGenerator(), this);
        Bukkit.getPluginManager().registerEvents(new TradeAdder(), this);
        Bukkit.getPluginManager().registerEvents(new CompassGuard(this), this);
        getLogger().info("MagnetRooms enabled.");
    }

    @Override
    public void onDisable() {
        getLogger().info("MagnetRooms disabled.");
    }
}
