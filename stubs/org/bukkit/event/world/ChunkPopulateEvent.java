// Stand-in for the Bukkit server API.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.World;

/**
 * Unlike Bukkit's, this extends no Event.
 */
public class ChunkPopulateEvent {
    private final Chunk chunk;

    public ChunkPopulateEvent(Chunk chunk) {
        this.chunk = chunk;
    }

    public Chunk getChunk() { return chunk; }
    public World getWorld() { return chunk.getWorld(); }
}
