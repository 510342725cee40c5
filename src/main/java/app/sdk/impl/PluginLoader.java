/*
 * Loads the SDK plugins by reflection when the class is first used. The static block walks a fixed
 * list of class names, creates each plugin with its no-argument constructor and calls configure on
 * it. Plugins publish services through registerService, which puts them into the shared static
 * plugins map keyed by class. The plugin instances themselves are not kept.
 */
package app.sdk.impl;

import android.app.Application;

import java.util.HashMap;

public class PluginLoader {
    public static abstract class Plugin {
        public abstract void configure();

        public abstract void initApplication(Application application);

        public void registerService(Class className, Object object) {
            // A later registration for the same class replaces the earlier one in the map.
            plugins.put(className, object);
        }
    }

    /**
     * Filled by plugins during their configure calls; a lookup by class returns the object
     * registered last.
     */
    public static HashMap<Class, Object> plugins = new HashMap();
    public static final String[] pluginClassNames;

    static {
        pluginClassNames = new String[]{"com.dradafen.sdk.user.UserPlugin",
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
                "com.dradafen.sdk.home.member.MemberPlugin"
        };

        // 反射创建各插件并调用其配置
        for (int i = 0; i < pluginClassNames.length; i++) {
            // Classes are configured one at a time in array order.
            String className = pluginClassNames[i];
            try {
                // A class absent at runtime throws ClassNotFoundException, which is printed, and
                // the loop moves on, so one missing plugin does not stop the rest.
                Class<?> pluginClass = Class.forName(className);
                // Each class needs an accessible no-argument constructor and must extend Plugin.
                // initApplication is not called here.
                Plugin pluginImpl = (Plugin) pluginClass.newInstance();
                pluginImpl.configure();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}
