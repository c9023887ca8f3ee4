// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    /**
     * Named after the class, not after the plug-in's name as in Bukkit.
     */
    private final Logger logger = Logger.getLogger(getClass().getSimpleName());

    public Logger getLogger() { return logger; }
    public void onEnable() {}
    public void onDisable() {}
}
