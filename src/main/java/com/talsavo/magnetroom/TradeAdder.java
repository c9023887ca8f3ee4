/*
 * Offers a lodestone compass pointing at a generated room when a level 5 cartographer gains a
 * trade. Each qualifying trade acquisition has a 40% chance; on success the compass, tagged with
 * the plugin's key and priced in emeralds, replaces the trade being acquired. After one success
 * this listener instance offers no further compasses.
 */
package com.talsavo.magnetroom;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.VillagerAcquireTradeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.persistence.PersistentDataType;

public class TradeAdder implements Listener {
    private final Random random = new Random();
    /**
     * Held only in memory on this listener, so it resets when a new instance is created, e.g. on
     * the next enable.
     */
    private boolean compassAdded = false; // Флаг: только один компас

    @EventHandler
    public void onVillagerAcquireTrade(VillagerAcquireTradeEvent event) {
        if (!(event.getEntity() instanceof Villager villager)) return;
        // Только картографы уровня 5
        if (villager.getProfession() != Villager.Profession.CARTOGRAPHER) return;
        if (villager.getVillagerLevel() < 5) return;
        // Nothing to point at until at least one room has been generated.
        if (RoomGenerator.lodestones.isEmpty()) return;
        if (compassAdded) return; // Компас уже добавлен

        double chanceForCompass = 0.4;
        // A failed roll leaves the flag unset, so later trade acquisitions get another chance.
        if (random.nextDouble() < chanceForCompass) {
            // Any recorded room may be chosen, uniformly from the shared list.
            Location lodestoneLoc = RoomGenerator.lodestones.get(random.nextInt(RoomGenerator.lodestones.size()));

            ItemStack compass = new ItemStack(Material.COMPASS, 1);
            CompassMeta meta = (CompassMeta) compass.getItemMeta();
            meta.setLodestone(lodestoneLoc);
            meta.setLodestoneTracked(true);
            meta.setDisplayName("§6Treasure Hunter's Compass");
            // Marks the compass with a byte 1 under the plugin key so other listeners can
            // recognise it.
            meta.getPersistentDataContainer().set(MagnetRoomsPlugin.COMPASS_KEY, PersistentDataType.BYTE, (byte) 1);
            compass.setItemMeta(meta);

            int emeraldPrice = 19 + random.nextInt(7); // 19-25 изумрудов

            // 9999 is the maximum number of uses for this offer.
            MerchantRecipe recipe = new MerchantRecipe(compass, 9999);
            recipe.addIngredient(new ItemStack(Material.EMERALD, emeraldPrice));
            // Replaces the trade the villager was about to gain instead of adding an extra one.
            event.setRecipe(recipe);

            compassAdded = true; // Только один компас!
        }
    }

}
