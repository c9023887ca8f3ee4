// Stand-in for the Bukkit server API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
    private final Location location;
    private Material type = Material.STONE;
    private Inventory inventory;

    public Block(Location location) {
        this.location = location;
    }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public Location getLocation() { return location; }

    /**
     * Unlike Bukkit, which always gives a BlockState, this gives null for a non-chest block.
     */
    public Object getState() {
        if (type != Material.CHEST) return null;
        if (inventory == null) inventory = new Inventory(27);
        return new Chest(inventory);
    }
}
