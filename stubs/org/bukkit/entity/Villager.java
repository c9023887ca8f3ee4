// Stand-in for the Bukkit server API.
package org.bukkit.entity;

public class Villager {
    /**
     * Only three professions exist here; Bukkit's enum has many more.
     */
    public enum Profession { CARTOGRAPHER, LIBRARIAN, FARMER }

    private final Profession profession;
    private final int villagerLevel;

    public Villager(Profession profession, int villagerLevel) {
        this.profession = profession;
        this.villagerLevel = villagerLevel;
    }

    public Profession getProfession() { return profession; }
    public int getVillagerLevel() { return villagerLevel; }
}
