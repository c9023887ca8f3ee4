// Stand-in for the Bukkit server API.
package org.bukkit.inventory.meta;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * A class here; Bukkit's ItemMeta is an interface.
 */
public class ItemMeta {
    private final PersistentDataContainer container = new PersistentDataContainer();
    private String displayName;

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public PersistentDataContainer getPersistentDataContainer() { return container; }
}
