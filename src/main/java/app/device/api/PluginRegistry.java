/*
 * Loads SDK plugins by reflection when this class is first used, and holds the services they
 * register, keyed by interface class. The static block runs loadPlugins, and each plugin's
 * configure may call registerService, the only writer of the shared map. getPlugin reads the map
 * back. initPlugins later hands the Application to every object registered in it.
 */
package app.device.api;

import android.app.Application;

import java.util.HashMap;
import java.util.Iterator;

public class PluginRegistry {

    /**
     * Names are tried in this order, and a name listed twice is created and configured twice.
     */
    private static final String[] pluginClassNames = new String[]{
        "com.dradafen.sdk.user.UserPlugin",
        "com.dradafen.sdk.home.HomePlugin",
        "com.dradafen.sdk.home.room.RoomPlugin",
        "com.dradafen.sdk.cache.CachePlugin",
        "com.dradafen.sdk.device.DevicePlugin",
        "com.dradafen.sdk.wisdom.WisdomPlugin",
        "com.dradafen.sdk.activate.ActivatorPlugin",
        "com.dradafen.sdk.countdown.CountDownPlugin",
        "com.dradafen.sdk.timing.TimingPlugin",
        "com.dradafen.sdk.timing.TimingGroupPlugin",
        "com.dradafen.sdk.resource.ResourcePlugin",
        "com.dradafen.sdk.activate.gate.SigGatewayActivatorPlugin",
        "com.dradafen.sdk.device.AuthDevicePlugin",
        "com.dradafen.sdk.activate.ble.BleDeviceActivatorPlugin",
        "com.dradafen.sdk.sigmesh.SigMeshPlugin",
        "com.dradafen.sdk.user.CommonPlugin",
        "com.dradafen.sdk.user.UserPlugin",
        "com.dradafen.sdk.home.group.GroupPlugin",
        "com.dradafen.sdk.activate.ap.ApActivatorPlugin",
        "com.dradafen.sdk.share.SharePlugin",
        "com.dradafen.sdk.home.member.MemberPlugin",
    };
    private static HashMap<Class, Object> pluginInstances = new HashMap();

    public static void initPlugins(Application application) {
        // HashMap iteration order, not the order of the name list, decides the order of
        // initApplication calls.
        Iterator iterator = pluginInstances.keySet().iterator();
        while(iterator.hasNext()) {
            Class cls = (Class)iterator.next();
            Plugin plugin = (Plugin)pluginInstances.get(cls);
            assert plugin != null;
            plugin.initApplication(application);
        }
    }

    private static void loadPlugins() {
        String[] classNames = pluginClassNames;
        int length = classNames.length;
        for(int i = 0; i < length; ++i) {
            String className = classNames[i];
            try {
                // A class that is not on the classpath is printed and skipped. The plugin object
                // itself is not kept after configure returns.
                Plugin plugin = (Plugin)Class.forName(className).newInstance();
                plugin.configure();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static <T> T getPlugin(Class<T> cls) {
        // Returns null for an interface nobody registered, and the cast is unchecked.
        return (T)pluginInstances.get(cls);
    }

    static {
        loadPlugins();
    }

    public abstract static class Plugin {

        public abstract void configure();

        protected void registerService(Class serviceInterface, Object serviceImplInstance) {
            // A second registration for the same interface replaces the first.
            pluginInstances.put(serviceInterface, serviceImplInstance);
        }

        public abstract void initApplication(Application application);
    }
}
