// Stand-in for the LuckPerms mod: serves users' permissions, prefix and suffix, as set by its `lp` command, through the
// LuckPerms API (only the members the project calls, as proxies). Every user is loaded.
package me.lucko.luckperms;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.cacheddata.CachedPermissionData;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.util.Tristate;

public final class LuckPermsMod {
    /** Per user: "permission <node>" to a Boolean, "prefix" and "suffix" to their text. */
    private static final Map<UUID, Map<String, Object>> users = new ConcurrentHashMap<>();

    /** Registers the API with LuckPermsProvider, as the mod does when it loads. */
    public static void load() {
        UserManager userManager = proxy(UserManager.class,
                (name, args) -> name.equals("getUser") && args[0] instanceof UUID id ? user(id) : null);
        try {
            Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
            register.setAccessible(true);
            register.invoke(null, proxy(LuckPerms.class, (name, args) -> name.equals("getUserManager") ? userManager : null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs {@code lp user <name> permission set <node> <true|false>} or
     * {@code lp user <name> meta setprefix|setsuffix <text>} for the user {@code id}.
     */
    public static String command(UUID id, String line) {
        String[] a = line.split(" ", 6);
        Map<String, Object> data = users.computeIfAbsent(id, k -> new ConcurrentHashMap<>());
        switch (a[3] + " " + a[4]) {
            case "permission set" -> {
                String[] node = a[5].split(" ");
                data.put("permission " + node[0], Boolean.parseBoolean(node[1]));
            }
            case "meta setprefix", "meta setsuffix" -> data.put(a[4].substring(3), a[5]);
            default -> throw new IllegalArgumentException("Unknown lp command: " + line);
        }
        return "[LP] " + line.substring("lp user ".length());
    }

    private static User user(UUID id) {
        Map<String, Object> data = users.computeIfAbsent(id, k -> new ConcurrentHashMap<>());
        CachedPermissionData permissions = proxy(CachedPermissionData.class, (name, args) -> name.equals("checkPermission")
                ? data.get("permission " + args[0]) instanceof Boolean value ? Tristate.of(value) : Tristate.UNDEFINED : null);
        CachedMetaData meta = proxy(CachedMetaData.class,
                (name, args) -> name.equals("getPrefix") ? data.get("prefix") : name.equals("getSuffix") ? data.get("suffix") : null);
        CachedDataManager cachedData = proxy(CachedDataManager.class,
                (name, args) -> name.equals("getPermissionData") ? permissions : name.equals("getMetaData") ? meta : null);
        return proxy(User.class, (name, args) -> name.equals("getCachedData") ? cachedData : null);
    }

    /** An instance of the interface whose methods answer by name and arguments. */
    private static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (self, method, args) -> answer.apply(method.getName(), args)));
    }

    private LuckPermsMod() {}
}
