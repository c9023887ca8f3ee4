// Stand-in for the Bukkit server API.
package org.bukkit.inventory.meta;

import org.bukkit.Location;

/**
 * A class here; Bukkit's CompassMeta is an interface.
 */
public class CompassMeta extends ItemMeta {
    private Location lodestone;
    private boolean tracked;

    public Location getLodestone() { return lodestone; }
    public void setLodestone(Location lodestone) { this.lodestone = lodestone; }
    public boolean isLodestoneTracked() { return tracked; }
    public void setLodestoneTracked(boolean tracked) { this.tracked = tracked; }
}
