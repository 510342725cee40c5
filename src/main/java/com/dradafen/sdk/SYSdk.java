/*
 * A static entry point for the SDK that holds configuration values and one field per plugin. Each
 * plugin field is read from PluginLoader.plugins by class once, when this class loads, so a plugin
 * that is not registered by then stays null. init hands the Application to every plugin registered
 * in that map, sets the debug flags, and then starts SdkCore with the app key and secret. Each
 * getter either throws IllegalStateException when its plugin field is null or returns the
 * interface that plugin exposes. Language, resource server, SDK attribute and debug are shared
 * mutable statics that callers can change at any time.
 */
package com.dradafen.sdk;

import app.sdk.SdkCore;
import app.device.command.MsgLimiter;
import app.sdk.impl.PluginLoader;

import android.app.Application;

import com.dradafen.sdk.activate.ActivatorPlugin;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.sdk.activate.ap.ApActivatorPlugin;
import com.dradafen.sdk.activate.ap.IApActivator;
import com.dradafen.sdk.activate.ble.BleDeviceActivatorPlugin;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.sdk.activate.gate.ISigGatewayActivator;
import com.dradafen.sdk.activate.gate.SigGatewayActivatorPlugin;
import com.dradafen.sdk.cache.CachePlugin;
import com.dradafen.sdk.cache.ICache;
import com.dradafen.sdk.countdown.CountDownPlugin;
import com.dradafen.sdk.countdown.ICountDown;
import com.dradafen.sdk.device.AuthDevicePlugin;
import com.dradafen.sdk.device.DevicePlugin;
import com.dradafen.sdk.device.IAuthDevice;
import com.dradafen.sdk.device.IDevice;
import com.dradafen.sdk.home.HomePlugin;
import com.dradafen.sdk.home.IHome;
import com.dradafen.sdk.home.group.GroupPlugin;
import com.dradafen.sdk.home.group.IGroup;
import com.dradafen.sdk.home.member.IMember;
import com.dradafen.sdk.home.member.MemberPlugin;
import com.dradafen.sdk.home.room.IRoom;
import com.dradafen.sdk.home.room.RoomPlugin;
import com.dradafen.sdk.resource.IResource;
import com.dradafen.sdk.resource.MsgLimitParameter;
import com.dradafen.sdk.resource.ResourcePlugin;
import com.dradafen.sdk.share.IShare;
import com.dradafen.sdk.share.SharePlugin;
import com.dradafen.sdk.sigmesh.ISigMesh;
import com.dradafen.sdk.sigmesh.SigMeshPlugin;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.sdk.timing.TimingGroupPlugin;
import com.dradafen.sdk.timing.TimingPlugin;
import com.dradafen.sdk.user.CommonPlugin;
import com.dradafen.sdk.user.ICommon;
import com.dradafen.sdk.user.IUser;
import com.dradafen.sdk.user.UserPlugin;
import com.dradafen.sdk.wisdom.IWisdom;
import com.dradafen.sdk.wisdom.WisdomPlugin;
import com.telink.sig.mesh.util.TelinkLog;

public class SYSdk {
    /**
     * sdk属性
     */
    public static int sdkAttribute = 1;
    /**
     * Has the same value as the default of sdkAttribute.
     */
    public static final int SUPPORT_TOKEN_OVERDUE = 1;
    /**
     * Starts as true and is overwritten by every init overload; the one-argument init sets it to
     * false.
     */
    public static boolean DEBUG = true;
    //sdk版本号
    public static final String mSdkVersion = "v1.2.16.0";
    //接口协议版本号
    public static final String mInterfaceProtocol = "v1.3.1";
    // 语言
    public static String LANGUAGE = "cn";
    //资源服务器地址
    public static String mResourceServer;
    //插件
    public static UserPlugin mUserPlugin = (UserPlugin) PluginLoader.plugins.get(UserPlugin.class);
    public static HomePlugin mHomePlugin = (HomePlugin) PluginLoader.plugins.get(HomePlugin.class);
    public static RoomPlugin mRoomPlugin = (RoomPlugin) PluginLoader.plugins.get(RoomPlugin.class);
    public static MemberPlugin mMemberPlugin = (MemberPlugin) PluginLoader.plugins.get(MemberPlugin.class);
    public static CommonPlugin mCommonPlugin = (CommonPlugin) PluginLoader.plugins.get(CommonPlugin.class);
    public static CachePlugin mCachePlugin = (CachePlugin) PluginLoader.plugins.get(CachePlugin.class);
    public static ActivatorPlugin mActivatorPlugin = (ActivatorPlugin) PluginLoader.plugins.get(ActivatorPlugin.class);
    public static TimingPlugin mTimingPlugin = (TimingPlugin) PluginLoader.plugins.get(TimingPlugin.class);
    /**
     * Exposed through getTimerManager.
     */
    public static CountDownPlugin mCountDownPlugin = (CountDownPlugin) PluginLoader.plugins.get(CountDownPlugin.class);
    public static ResourcePlugin mResourcePlugin = (ResourcePlugin) PluginLoader.plugins.get(ResourcePlugin.class);
    public static SharePlugin mSharePlugin = (SharePlugin) PluginLoader.plugins.get(SharePlugin.class);
    public static DevicePlugin mDevicePlugin = (DevicePlugin) PluginLoader.plugins.get(DevicePlugin.class);
    public static WisdomPlugin mWisdomPlugin = (WisdomPlugin) PluginLoader.plugins.get(WisdomPlugin.class);
    public static SigMeshPlugin mSigMeshPlugin = (SigMeshPlugin) PluginLoader.plugins.get(SigMeshPlugin.class);
    public static GroupPlugin mGroupPlugin = (GroupPlugin) PluginLoader.plugins.get(GroupPlugin.class);
    public static ApActivatorPlugin mApPlugin = (ApActivatorPlugin) PluginLoader.plugins.get(ApActivatorPlugin.class);
    public static TimingGroupPlugin mTimingGroupPlugin = (TimingGroupPlugin) PluginLoader.plugins.get(TimingGroupPlugin.class);
    public static SigGatewayActivatorPlugin mSigGatewayActivatorPlugin = (SigGatewayActivatorPlugin) PluginLoader.plugins.get(SigGatewayActivatorPlugin.class);
    public static AuthDevicePlugin mAuthDevicePlugin = (AuthDevicePlugin) PluginLoader.plugins.get(AuthDevicePlugin.class);
    public static BleDeviceActivatorPlugin mBleDeviceActivatorPlugin = (BleDeviceActivatorPlugin) PluginLoader.plugins.get(BleDeviceActivatorPlugin.class);


    /**
     * 初始化数据
     */
    public static void init(Application application, String appKey, String appSecret, boolean debug) {
        // Walks every key in the loader's map, including plugins that have no field in this class.
        // The assert is checked only when assertions are enabled; otherwise a null entry fails
        // with a NullPointerException at initApplication.
        for (Class<?> pluginClass : PluginLoader.plugins.keySet()) {
            PluginLoader.Plugin plugin = (PluginLoader.Plugin) PluginLoader.plugins.get(pluginClass);
            assert plugin != null;
            plugin.initApplication(application);
        }
        // DEBUG is assigned before TelinkLog reads it, so Telink logging follows the flag passed
        // in here.
        SYSdk.DEBUG = debug;
        TelinkLog.ENABLE = DEBUG;
        // The key and secret can be null when init is reached through the shorter overloads.
        SdkCore.getInstance().init(application, appKey, appSecret, debug);
    }

    /**
     * 设置 控制消息发送限制
     */
    public static void setMsgLimit(MsgLimitParameter param) {
        // The parameter is stored on the MsgLimiter singleton, so it applies everywhere that
        // instance reads limitParam.
        MsgLimiter.getInstance().limitParam = param;
    }

    /**
     * 获取所需的AP配网sdk实例
     *
     * @return AP配网sdk实例
     */
    public static IApActivator getApActivatorInstance() {
        // All plugin getters follow this pattern: a null plugin field throws IllegalStateException
        // with a plugin-specific message, and otherwise the call returns the plugin's interface.
        if (mApPlugin == null) {
            throw new IllegalStateException("AP插件未初始化");
        }
        return mApPlugin.getApActivator();
    }

    /**
     * 获取全局的application对象
     *
     * @return application
     */
    public static Application getApplication() {
        // Returns whatever Application SdkCore holds, which init supplies.
        return SdkCore.getApplication();
    }

    /**
     * 获取授权插件
     *
     * @return IAuthDevice
     */
    public static IAuthDevice getAuthDeviceInstance() {
        if (mAuthDevicePlugin == null) {
            throw new IllegalStateException("授权设备插件未初始化");
        }
        // For example, if AuthDevicePlugin was not registered when the class loaded, this point is
        // never reached and the caller gets the exception above.
        return mAuthDevicePlugin.getPlugin();
    }

    /**
     * 获取所需的蓝牙配网sdk实例
     *
     * @return 蓝牙配网sdk实例
     */
    public static IBleDeviceActivator getBleDeviceInstance() {
        if (mBleDeviceActivatorPlugin == null) {
            throw new IllegalStateException("蓝牙配网插件未初始化");
        }
        return mBleDeviceActivatorPlugin.getDeviceActivator();
    }

    /**
     * 获取所需的缓存区
     *
     * @return 缓存区对象
     */
    public static ICache getCacheInstance() {
        if (mCachePlugin == null) {
            throw new IllegalStateException("缓存插件未初始化");
        }
        return mCachePlugin.getPlugin();
    }

    /**
     * 获取所需的Common插件。
     *
     * @return Common插件对象。
     */
    public static ICommon getCommonInstance() {
        if (mCommonPlugin == null) {
            throw new IllegalStateException("常用插件未初始化");
        }
        return mCommonPlugin.getPlugin();
    }

    /**
     * 获取所需的配网sdk实例
     *
     * @return 配网sdk实例
     */
    public static IDeviceActivator getDeviceActivatorInstance() {
        if (mActivatorPlugin == null) {
            throw new IllegalStateException("配网插件未初始化");
        }
        return mActivatorPlugin.getDeviceActivator();
    }

    /**
     * 获取设备插件
     *
     * @return IDevice
     */
    public static IDevice getDeviceInstance() {
        if (mDevicePlugin == null) {
            throw new IllegalStateException("设备插件未初始化");
        }
        return mDevicePlugin.getPlugin();
    }

    /**
     * 获取群组管理插件
     *
     * @return IGroup
     */
    public static IGroup getGroupInstance() {
        if (mGroupPlugin == null) {
            throw new IllegalStateException("群组插件未初始化");
        }
        return mGroupPlugin.getPlugin();
    }

    /**
     * 获取家庭管理插件
     *
     * @return IHome
     */
    public static IHome getHomeInstance() {
        if (mHomePlugin == null) {
            throw new IllegalStateException("家庭插件未初始化");
        }
        return mHomePlugin.getPlugin();
    }

    /**
     * 获取接口协议版本
     */
    public static String getInterfaceProtocol() {
        return mInterfaceProtocol;
    }

    /**
     * 获取语言
     */
    public static String getLanguage() {
        return LANGUAGE;
    }

    /**
     * 获取所需的家庭成员sdk实例
     *
     * @return 家庭成员sdk实例
     */
    public static IMember getMemberInstance() {
        if (mMemberPlugin == null) {
            throw new IllegalStateException("成员插件未初始化");
        }
        return mMemberPlugin.getPlugin();
    }

    /**
     * 获取所需的资源库管理器
     *
     * @return 资源库管理器
     */
    public static IResource getResourceManager() {
        if (mResourcePlugin == null) {
            throw new IllegalStateException("资源插件未初始化");
        }
        return mResourcePlugin.getResource();
    }

    /**
     * 获取资源服务地址
     */
    public static String getResourceServer() {
        if (mResourceServer == null) {
            // With no override set, the resource server falls back to SdkCore's server URL;
            // calling setResourceServer(null) brings this fallback back.
            return SdkCore.getInstance().getServerUrl();
        }
        return mResourceServer;
    }

    /**
     * 获取所需的房间对象
     *
     * @return 房间对象
     */
    public static IRoom getRoomInstance() {
        if (mRoomPlugin == null) {
            throw new IllegalStateException("房间插件未初始化");
        }
        return mRoomPlugin.getPlugin();
    }

    /**
     * 获取SDK属性.
     */
    public static int getSdkAttribute() {
        // Defaults to 1 and changes only through setSdkAttribute.
        return sdkAttribute;
    }

    /**
     * 分享插件
     */
    public static IShare getShareManager() {
        if (mSharePlugin == null) {
            throw new IllegalStateException("分享插件未初始化");
        }
        return mSharePlugin.getShareManager();
    }

    /**
     * 获取所需的sigGateway配网sdk实例
     *
     * @return sigGateway配网sdk实例
     */
    public static ISigGatewayActivator getSigGatewayInstance() {
        if (mSigGatewayActivatorPlugin == null) {
            throw new IllegalStateException("sigGateway插件未初始化");
        }
        return mSigGatewayActivatorPlugin.getDeviceActivator();
    }

    /**
     * SigMesh插件
     */
    public static ISigMesh getSigMeshInstance() {
        if (mSigMeshPlugin == null) {
            throw new IllegalStateException("SigMesh插件未初始化");
        }
        return mSigMeshPlugin.getSigMesh();
    }

    /**
     * 倒计时管理对象
     */
    public static ICountDown getTimerManager() {
        if (mCountDownPlugin == null) {
            throw new IllegalStateException("倒计时插件未初始化");
        }
        // This is the countdown plugin, not the timing plugin, even though the method name
        // mentions timers.
        return mCountDownPlugin.getTimerManager();
    }

    /**
     * 群组定时管理对象
     */
    public static ITiming getTimingGroupInstance() {
        if (mTimingGroupPlugin == null) {
            throw new IllegalStateException("群组定时插件未初始化");
        }
        // Returns the same ITiming type as getTimingManagerInstance, but from the separate group
        // timing plugin.
        return mTimingGroupPlugin.getTimingManager();
    }

    /**
     * 定时管理对象
     */
    public static ITiming getTimingManagerInstance() {
        if (mTimingPlugin == null) {
            throw new IllegalStateException("定时插件未初始化");
        }
        return mTimingPlugin.getTimingManager();
    }

    /**
     * 获取所需的用户sdk实例。
     *
     * @return 用户sdk实例。
     */
    public static IUser getUserInstance() {
        if (mUserPlugin == null) {
            throw new IllegalStateException("用户插件未初始化");
        }
        return mUserPlugin.getUser();
    }

    /**
     * 智能管理
     */
    public static IWisdom getWisdomInstance() {
        if (mWisdomPlugin == null) {
            throw new IllegalStateException("智能插件未初始化");
        }
        return mWisdomPlugin.getPlugin();
    }


    public static void init(Application application) {
        // Passes a null key and secret and turns debug off, so DEBUG and TelinkLog.ENABLE both end
        // up false.
        init(application, null, null, false);
    }

    public static void init(Application application, boolean debug) {
        DEBUG = debug;
        // The key and secret are null here as well; the debug value reaches both DEBUG and
        // SdkCore.
        init(application, null, null, debug);
    }

    /**
     * 获取debug状态
     */
    public static boolean isDebug() {
        return DEBUG;
    }

    public static void onDestroy() {
        // Only logs out through SdkCore; plugin fields and static settings stay as they are.
        SdkCore.getInstance().logout();
    }

    /**
     * 设置语言
     */
    public static void setLanguage(String language) {
        // Replaces the default "cn" without checking the value; getLanguage returns it as given.
        SYSdk.LANGUAGE = language;
    }

    /**
     * 设置资源服务地址
     *
     * @param resourceServer 资源服务地址
     */
    public static void setResourceServer(String resourceServer) {
        // The value is kept as given; null makes getResourceServer use SdkCore's server URL again.
        mResourceServer = resourceServer;
    }

    /**
     * 设置SDK属性.
     */
    public static void setSdkAttribute(int sdkAttribute) {
        // Overwrites the default of 1 that getSdkAttribute otherwise returns.
        SYSdk.sdkAttribute = sdkAttribute;
    }
}
