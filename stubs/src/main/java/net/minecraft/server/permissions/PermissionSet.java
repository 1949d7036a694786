// Stand-in for Minecraft: the permissions of a source; here, everything up to its level.
package net.minecraft.server.permissions;

public record PermissionSet(PermissionLevel level) {
    public boolean hasPermission(Permission permission) {
        return permission instanceof Permission.HasCommandLevel has && level.compareTo(has.level()) >= 0;
    }
}
