// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getClass().getSimpleName().toLowerCase(Locale.ROOT), key);
    }
}
