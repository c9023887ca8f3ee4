// Stand-in for the Bukkit server API.
package org.bukkit.persistence;

public final class PersistentDataType<P, C> {
    /**
     * Only BYTE is defined here.
     */
    public static final PersistentDataType<Byte, Byte> BYTE = new PersistentDataType<>(Byte.class);

    final Class<C> complexType;

    private PersistentDataType(Class<C> complexType) {
        this.complexType = complexType;
    }
}
