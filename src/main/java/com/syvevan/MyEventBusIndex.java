/*
 * Builds a fixed lookup table for the greenrobot EventBus. For each listed activity, fragment,
 * dialog, service or application class, it records which methods receive which event types and on
 * which thread, so the bus need not scan those classes by reflection. The static initializer runs
 * once when the class loads: it wraps each class's method list in a SimpleSubscriberInfo and
 * stores it through putIndex, keyed by the class object. getSubscriberInfo is the only read path
 * and answers the bus's query for one class with the stored entry or null. Method names and
 * parameter types here must match methods declared on each class, because the library resolves
 * them by name and event type when an instance registers.
 */
package com.syvevan;

import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.event.EventAppForeground;
import com.dradafen.iot.event.EventBleDeviceUpdate;
import com.dradafen.iot.event.EventCountDown;
import com.dradafen.iot.event.EventCustomColorChanged;
import com.dradafen.iot.event.EventCustomSceneChanged;
import com.dradafen.iot.event.EventEZLogin;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.event.EventHomeAuth;
import com.dradafen.iot.event.EventHomeMenuHide;
import com.dradafen.iot.event.EventHomePageError;
import com.dradafen.iot.event.EventMember;
import com.dradafen.iot.event.EventMqttStateAndNetwork;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.event.EventSDFormat;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.event.EventWifiDeviceUpdate;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.key.ui.fragment.KeyFragment;
import com.dradafen.iot.ui.dialog.AlertMsgTopDialog;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.RegisterActivity;
import com.dradafen.iot.view.addDevice.ap.ConnectDeviceAPActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.fragment.ManualDeviceFragment;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.SceneEffectTimeActivity;
import com.dradafen.iot.view.auto.condition.ConditionActivity;
import com.dradafen.iot.view.auto.condition.ConditionAutoTypeSelectedActivity;
import com.dradafen.iot.view.auto.condition.ConditionSelectedActivity;
import com.dradafen.iot.view.auto.condition.ConditionTimingActivity;
import com.dradafen.iot.view.auto.condition.fragment.ConditionDeviceListFragment;
import com.dradafen.iot.view.auto.execute.ExecuteActivity;
import com.dradafen.iot.view.auto.execute.ExecuteDeviceListFragment;
import com.dradafen.iot.view.auto.execute.ExecuteTypeSelectedActivity;
import com.dradafen.iot.view.auto.my.AutoMyFragment;
import com.dradafen.iot.view.auto.timing.WisdomClockActivity;
import com.dradafen.iot.view.auto.timing.WisdomClockSetActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.iot.view.base.BaseBleDeviceActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.base.BaseDeviceActivity;
import com.dradafen.iot.view.base.BaseGroupActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.camera.CameraAlarmSettingsActivity;
import com.dradafen.iot.view.device.camera.CameraInfoActivity;
import com.dradafen.iot.view.device.camera.CameraSeniorSettingsActivity;
import com.dradafen.iot.view.device.camera.CameraSettingsActivity;
import com.dradafen.iot.view.device.lightstrip.LightStripActivity2;
import com.dradafen.iot.view.device.lightstrip.LightStripColorActivity;
import com.dradafen.iot.view.device.manager.BaseCommonDeviceMgrFragment;
import com.dradafen.iot.view.device.music.MusicBackgroundActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.nvcclock.ClockSetActivity;
import com.dradafen.iot.view.device.nvcclock.ClockSetActivity;
import com.dradafen.iot.view.device.router.BaseRouterActivity;
import com.dradafen.iot.view.device.router.RouterDeviceTimeLimitListActivity;
import com.dradafen.iot.view.device.router.RouterDeviceTimeLimitSetActivity;
import com.dradafen.iot.view.device.router.RouterSettingActivity;
import com.dradafen.iot.view.device.screen.device.SelectDeviceActivity;
import com.dradafen.iot.view.device.screen.device.SelectedDeviceListFragment;
import com.dradafen.iot.view.device.settings.BaseSettingActivity;
import com.dradafen.iot.view.device.settings.share.ShareDeviceToUserActivity;
import com.dradafen.iot.view.device.settings.share.SharedPersonActivity;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSettingActivity;
import com.dradafen.iot.view.device.socket.SocketSettingActivity;
import com.dradafen.iot.view.device.upgrade.BleDeviceUpdateActivity;
import com.dradafen.iot.view.device.upgrade.BleDeviceUpdateActivity;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.iot.view.fragment.AutoFragment;
import com.dradafen.iot.view.fragment.DeviceListFragment;
import com.dradafen.iot.view.fragment.HomeFragment;
import com.dradafen.iot.view.fragment.MyFragment;
import com.dradafen.iot.view.group.GroupAddActivity;
import com.dradafen.iot.view.group.GroupEditActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.iot.view.home.HomeAddActivity;
import com.dradafen.iot.view.home.HomeDetailsActivity;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.home.HomeQRCodeActivity;
import com.dradafen.iot.view.home.MemberAddActivity;
import com.dradafen.iot.view.home.MemberEditActivity;
import com.dradafen.iot.view.message.LoggerInfoFragment;
import com.dradafen.iot.view.message.UserMessageFragment;
import com.dradafen.iot.view.my.FindPwdActivity;
import com.dradafen.iot.view.my.UserInfoActivity;
import com.dradafen.iot.view.room.RoomAddActivity;
import com.dradafen.iot.view.room.RoomEditActivity;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.syvevan.entity.Role;
import com.syvevan.event.BTStateEvent;
import com.syvevan.event.BackgroundEvent;
import com.syvevan.event.ClearCacheEvent;
import com.syvevan.event.ConnectAllInLockEvent;
import com.syvevan.event.ContactEvent;
import com.syvevan.event.ContactSendEvent;
import com.syvevan.event.ExitEvent;
import com.syvevan.event.FoundDeviceEvent;
import com.syvevan.event.FoundParkLockEvent;
import com.syvevan.event.GatewayBindEvent;
import com.syvevan.event.GatewayBindFailEvent;
import com.syvevan.event.GatewayOnlineEvent;
import com.syvevan.event.GetNotificationEvent;
import com.syvevan.event.LoginEvent;
import com.syvevan.event.ModifyEvent;
import com.syvevan.event.NotificationEvent;
import com.syvevan.event.PaySuccessEvent;
import com.syvevan.event.RefreshCartEvent;
import com.syvevan.event.RefreshCommentEvent;
import com.syvevan.event.RefreshCommentLikeEvent;
import com.syvevan.event.RefreshEvent;
import com.syvevan.event.RefreshGatewayListEvent;
import com.syvevan.event.RefreshLikeEvent;
import com.syvevan.event.RefreshReplyLikeEvent;
import com.syvevan.event.SelectAddressEvent;
import com.syvevan.event.SelectAreaEvent;
import com.syvevan.event.SelectGoodsEvent;
import com.syvevan.event.SendKeyEvent;
import com.syvevan.event.SendKeysEvent;
import com.syvevan.event.ShareEvent;
import com.syvevan.event.StatusEvent;
import com.syvevan.event.StopScanEvent;
import com.syvevan.event.UnbindGatewayEvent;
import com.syvevan.event.UnlockEvent;
import com.syvevan.event.WXLoginEvent;
import com.syvevan.mvp.discover.fragment.DiscoverFragment;
import com.syvevan.mvp.gateway.fragment.GatewayBindingFragment;
import com.syvevan.mvp.gateway.fragment.GatewayListFragment;
import com.syvevan.mvp.key.fragment.DetailUserFragment;
import com.syvevan.mvp.key.fragment.KeyBookSendFragment;
import com.syvevan.mvp.key.fragment.KeyBookSetFragment;
import com.syvevan.mvp.key.fragment.KeyCodeFragment;
import com.syvevan.mvp.key.fragment.KeyCodeShareFragment;
import com.syvevan.mvp.key.fragment.KeyPhoneFragment;
import com.syvevan.mvp.key.fragment.KeyPhoneSureFragment;
import com.syvevan.mvp.lock.activity.LockAddKeyActivity;
import com.syvevan.mvp.lock.activity.LockAddingKeyActivity;
import com.syvevan.mvp.lock.activity.LockChangeAdminPasswordActivity;
import com.syvevan.mvp.lock.activity.LockKeyManagerActivity;
import com.syvevan.mvp.lock.activity.LockLogActivity;
import com.syvevan.mvp.lock.fragment.LockKeyManagerFragment;
import com.syvevan.mvp.lock.fragment.LockManagerFragment;
import com.syvevan.mvp.lock.fragment.LockRestoreHintFragment;
import com.syvevan.mvp.main.fragment.MainFragment;
import com.syvevan.mvp.mall.fragment.AddressEditorFragment;
import com.syvevan.mvp.mall.fragment.ConfirmOrderFragment;
import com.syvevan.mvp.mall.fragment.GoodsDetailsFragment;
import com.syvevan.mvp.mall.fragment.PaymentFragment;
import com.syvevan.mvp.mall.fragment.ShoppingCartFragment;
import com.syvevan.mvp.mine.fragment.AccountSafetyFragment;
import com.syvevan.mvp.mine.fragment.MineFragment;
import com.syvevan.service.OperationService;
import com.syvevan.ui.fragment.CommunityFragment;
import com.syvevan.ui.fragment.ComplaintListFragment;
import com.syvevan.ui.fragment.LoginFragment;
import com.syvevan.ui.fragment.NotificationDetailsFragment;
import com.syvevan.ui.fragment.NotificationFragment;
import com.syvevan.ui.fragment.PostDetailFragment;
import com.syvevan.ui.fragment.PostMineListFragment;
import com.syvevan.ui.fragment.PostNodeListFragment;
import com.syvevan.ui.fragment.RepairListFragment;
import com.syvevan.ui.fragment.ScanDeviceFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object, so a lookup for an unlisted subclass, or for a class with
     * the same simple name in another package, misses. It is filled only during static
     * initialization and only read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before the first putIndex call below, because putIndex writes into this
        // map and would throw NullPointerException on an unassigned field.
        SUBSCRIBER_INDEX = new HashMap<>();

        // One EventWisdomTiming post reaches both of the first two methods. Under
        // ThreadMode.BACKGROUND, onEventBackThread runs on the poster's thread if that is not the
        // main thread, or otherwise on the bus's background thread. onEventMainThread is delivered
        // on the Android main thread. One name can serve two event types because each method is
        // looked up by name plus parameter type.
        putIndex(new SimpleSubscriberInfo(WisdomClockActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventBackThread", EventWisdomTiming.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onEventMainThread", EventWisdomTiming.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", EventMsgObject.class, ThreadMode.MAIN),
        }));

        // Shares RefreshLikeEvent and RefreshCommentEvent with PostMineListFragment and
        // CommunityFragment, so one post updates whichever of these are registered at that moment;
        // unregistered instances receive nothing.
        putIndex(new SimpleSubscriberInfo(PostNodeListFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("refreshLike", RefreshLikeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refreshComment", RefreshCommentEvent.class, ThreadMode.MAIN),
        }));

        // Two overloads of onEventMainThread told apart by parameter type, so an EventMember post
        // reaches only the second one; MemberEditActivity lists the same pair.
        putIndex(new SimpleSubscriberInfo(HomeDetailsActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", EventMsgObject.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", EventMember.class, ThreadMode.MAIN),
        }));

        // ConnectAllInLockEvent is also handled by several lock screens below, each through a
        // method named viewEvent, and every one of them that is registered receives the same
        // posted object on the main thread.
        putIndex(new SimpleSubscriberInfo(LockKeyManagerActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("viewEvent", ConnectAllInLockEvent.class,ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ConditionSelectedActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", EventMsgObject.class, ThreadMode.MAIN),
        }));

        // EventMsgObject is the most widely shared type in this table, so this handler, like each
        // other registered class listing it, receives every such post made while it is registered.
        putIndex(new SimpleSubscriberInfo(RegisterActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", EventMsgObject.class, ThreadMode.MAIN),
        }));

        // RefreshEvent fans out to AccountSafetyFragment, PostMineListFragment,
        // RepairListFragment, CommunityFragment, ComplaintListFragment and DetailUserFragment, so
        // posting it reaches every one of them that is registered. WXLoginEvent is shared with
        // LoginFragment.
        putIndex(new SimpleSubscriberInfo(AccountSafetyFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("refreshEvent", RefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("wxLoginEvent", WXLoginEvent.class, ThreadMode.MAIN),
        }));

        // selectSpec must be declared on GoodsDetailsFragment itself with a single
        // SelectGoodsEvent parameter; otherwise the library cannot resolve this entry when an
        // instance registers and throws instead of registering.
        putIndex(new SimpleSubscriberInfo(GoodsDetailsFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("selectSpec", SelectGoodsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CameraAlarmSettingsActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", EventMsgObject.class, ThreadMode.MAIN),
        }));

        // A base class entry. A subclass not listed here gets null from getSubscriberInfo, so the
        // bus scans that subclass by reflection. It then moves to the superclass, where this entry
        // supplies onEventMainThread.
        putIndex(new SimpleSubscriberInfo(BaseDeviceActivity.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ManualDeviceFragment.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN moves delivery onto the Android main thread. If StatusEvent is already
        // posted there, statusEvent is called directly and the poster waits for it to return.
        putIndex(new SimpleSubscriberInfo(NotificationFragment.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("statusEvent",StatusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelectDeviceActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", EventMsgObject.class, ThreadMode.MAIN),
        }));

        // Unlike WisdomClockActivity, this class takes EventWisdomTiming only on the main thread,
        // with no background counterpart.
        putIndex(new SimpleSubscriberInfo(NewAutoEditActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", EventMsgObject.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", EventWisdomTiming.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserMessageFragment.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // EventCustomColorChanged also reaches BleCWRGBLightActivity2 and LightStripActivity2 when
        // those are registered, each through its own onEventMainThread.
        putIndex(new SimpleSubscriberInfo(LightStripColorActivity.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventCustomColorChanged.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SharedPersonActivity.class, true, new SubscriberMethodInfo[] {
              new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // Handles RefreshEvent through refreshList, while CommunityFragment uses refreshPosts for
        // the same type. Only the declared name and parameter type must agree with this string, so
        // each class may choose its own name.
        putIndex(new SimpleSubscriberInfo(PostMineListFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("refreshLike", RefreshLikeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refreshComment", RefreshCommentEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refreshList", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ShareDeviceToUserActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", EventMsgObject.class, ThreadMode.MAIN),
        }));

        // Role, taken from the entity package rather than the event package, is itself the event
        // type. KeyBookSetFragment and KeyCodeFragment also receive it through getRoleEvent, so a
        // posted Role object reaches every one of them that is registered.
        putIndex(new SimpleSubscriberInfo(KeyPhoneFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("getRoleEvent", Role.class, ThreadMode.MAIN),
        }));

        // With String.class as the event type, any posted String, whatever its text, reaches
        // eventBusEvent here and in LockKeyManagerFragment while they are registered. The same
        // class also joins the ConnectAllInLockEvent group through viewEvent.
        putIndex(new SimpleSubscriberInfo(LockAddKeyActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("eventBusEvent", String.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("viewEvent", ConnectAllInLockEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserInfoActivity.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // Like LockAddKeyActivity, takes every posted String; the bus matches only on type, not on
        // the string's content.
        putIndex(new SimpleSubscriberInfo(LockKeyManagerFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("eventBusEvent",String.class, ThreadMode.MAIN),
        }));

        // BackgroundEvent reaches this fragment on the main thread and OperationService on the
        // posting thread, so the two handlers may run on different threads for one post.
        // GatewayBindEvent is shared with GatewayBindingFragment and GatewayListFragment.
        putIndex(new SimpleSubscriberInfo(LockManagerFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("eventBusEvent",BackgroundEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("bindGatewayEvent",GatewayBindEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("unbindGatewayEvent",UnbindGatewayEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GroupAddActivity.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class,ThreadMode.MAIN),
        }));

        // The five-argument form sets priority 0 and sticky true for ContactEvent. When the
        // fragment registers, the most recent ContactEvent sent with postSticky is delivered at
        // once, so data posted before the fragment existed still arrives. getRoleEvent stays
        // non-sticky.
        putIndex(new SimpleSubscriberInfo(KeyBookSetFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("ContactEvent",ContactEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("getRoleEvent",Role.class, ThreadMode.MAIN),
        }));

        // EventMsgObject is listed twice, once for a background method and once for a main-thread
        // method, so a single post runs both. The other two main-thread overloads are
        // distinguished by EventBleDeviceUpdate and EventGroup.
        putIndex(new SimpleSubscriberInfo(BaseSettingActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventBackThread",EventMsgObject.class,ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onEventMainThread",EventBleDeviceUpdate.class,ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class,ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventGroup.class,ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ExecuteActivity.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // GatewayBindEvent and GatewayBindFailEvent are separate types with separate methods, so
        // each post reaches only the matching one; GatewayBindEvent also goes to
        // LockManagerFragment and GatewayListFragment.
        putIndex(new SimpleSubscriberInfo(GatewayBindingFragment.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("gatewayOnlineEvent",GatewayOnlineEvent.class, ThreadMode.MAIN),

                new SubscriberMethodInfo("bindSuccessEvent",GatewayBindEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("bindFailEvent",GatewayBindFailEvent.class, ThreadMode.MAIN),
        }));

        // Sticky: the latest NotificationEvent posted with postSticky is handed to
        // notificationEvent as soon as the fragment registers. It is also handed to any later
        // instance unless it has been removed from the bus's sticky store.
        putIndex(new SimpleSubscriberInfo(NotificationDetailsFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("notificationEvent",NotificationEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // RefreshCartEvent has no other subscriber in this table, so only a registered
        // ShoppingCartFragment receives it through the index.
        putIndex(new SimpleSubscriberInfo(ShoppingCartFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("refreshCartEvent",RefreshCartEvent.class, ThreadMode.MAIN),
        }));

        // Sticky delivery lets sendKeyEvent receive a SendKeyEvent that was posted with postSticky
        // before this fragment registered.
        putIndex(new SimpleSubscriberInfo(KeyPhoneSureFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("sendKeyEvent",SendKeyEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(BaseRouterActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventBackThread",EventRouter.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // LoginEvent and ExitEvent also go to MainFragment and DiscoverFragment, so one post
        // updates each registered screen among them. ModifyEvent, ClearCacheEvent and
        // GetNotificationEvent are listed only here.
        putIndex(new SimpleSubscriberInfo(MineFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("loginEvent",LoginEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("exitEvent",ExitEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("setPhoneNumber",ModifyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("clearCacheEvent",ClearCacheEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("getNotificationEvent",GetNotificationEvent.class, ThreadMode.MAIN),
        }));

        // Three event types go to three methods. The strings must equal the declared method names
        // exactly, so renaming a method without changing its string here makes resolution fail
        // when the fragment registers.
        putIndex(new SimpleSubscriberInfo(PostDetailFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("refreshComment",RefreshCommentEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refershLike",RefreshCommentLikeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refreshLike",RefreshReplyLikeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MyFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventEZLogin.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // The imported ScanDeviceFragment from com.syvevan.ui.fragment. A class with the same
        // simple name from another package is registered further down under its full name, and the
        // two are distinct keys.
        putIndex(new SimpleSubscriberInfo(ScanDeviceFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("stopScan",StopScanEvent.class, ThreadMode.MAIN),
        }));

        // Same pair as GroupEditActivity, EventGroup plus EventMsgObject, while BaseGroupActivity
        // lists only EventGroup.
        putIndex(new SimpleSubscriberInfo(GroupSettingActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventGroup.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LockLogActivity.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("viewEvent",ConnectAllInLockEvent.class,ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ExecuteDeviceListFragment.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // UnlockEvent also reaches MainFragment's unlockEvent, and each registered receiver gets
        // the same object.
        putIndex(new SimpleSubscriberInfo(KeyFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("unlockSuccess",UnlockEvent.class, ThreadMode.MAIN),
        }));

        // foundParkEvent is the only BACKGROUND method in this entry. A FoundParkLockEvent posted
        // on the main thread is handed to the bus's single background thread, which runs such
        // calls one after another. The other five methods run on the main thread.
        putIndex(new SimpleSubscriberInfo(MainFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("loginEvent",LoginEvent.class,ThreadMode.MAIN),
                new SubscriberMethodInfo("exitEvent",ExitEvent.class,ThreadMode.MAIN),
                new SubscriberMethodInfo("foundParkEvent",FoundParkLockEvent.class,ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("bluetoothStateEvent",BTStateEvent.class,ThreadMode.MAIN),
                new SubscriberMethodInfo("foundDeviceEvent",FoundDeviceEvent.class,ThreadMode.MAIN),
                new SubscriberMethodInfo("unlockEvent",UnlockEvent.class,ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LoggerInfoFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class,ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RoomManagerActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class,ThreadMode.MAIN),
        }));

        // EventTiming is also handled by ClockActivity, RouterDeviceTimeLimitSetActivity and
        // RouterDeviceTimeLimitListActivity, and any of them that is registered receives each
        // post.
        putIndex(new SimpleSubscriberInfo(ClockSetActivity.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventTiming.class,ThreadMode.MAIN),
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class,ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ExecuteTypeSelectedActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class,ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BleCWRGBLightActivity2.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventCustomColorChanged.class,ThreadMode.MAIN),
        }));

        // PaySuccessEvent appears in no other entry of this table, so paySuccess is its only
        // indexed receiver.
        putIndex(new SimpleSubscriberInfo(PaymentFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("paySuccess",PaySuccessEvent.class,ThreadMode.MAIN),
        }));

        // Five overloads share the name onEventMainThread and are resolved one by one by event
        // type. An unlisted subclass picks them up through the superclass walk described at
        // BaseDeviceActivity.
        putIndex(new SimpleSubscriberInfo(BaseControlActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventGroup.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventMqttStateAndNetwork.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventCountDown.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventAppForeground.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LockChangeAdminPasswordActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("viewEvent",ConnectAllInLockEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TimezoneSettingActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RepairListFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("refreshEvent",RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Main-thread only for EventWisdomTiming, unlike WisdomClockActivity, which also has a
        // background handler for it.
        putIndex(new SimpleSubscriberInfo(WisdomClockSetActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventWisdomTiming.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(HomeQRCodeActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LightStripActivity2.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventCustomColorChanged.class, ThreadMode.MAIN),
        }));

        // EventHomePageError is the only type indexed for MainActivity and appears in no other
        // entry.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventHomePageError.class, ThreadMode.MAIN),
        }));

        // Three main-thread overloads; EventHomeMenuHide appears only here, while EventGroup and
        // EventMsgObject are shared with many other entries.
        putIndex(new SimpleSubscriberInfo(DeviceListFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventGroup.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventHomeMenuHide.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BleDeviceUpdateActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // Same split as BaseSettingActivity: each EventMsgObject post runs onEventBackThread away
        // from the main thread and onEventMainThread on it, and nothing here fixes which of the
        // two finishes first.
        putIndex(new SimpleSubscriberInfo(CameraSettingsActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventBackThread",EventMsgObject.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // EventHomeAuth is indexed on this base fragment and on BaseActionActivity, so subclasses
        // of either receive it through the superclass walk.
        putIndex(new SimpleSubscriberInfo(BaseActionFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventHomeAuth.class, ThreadMode.MAIN),
        }));

        // Same three event types as PostMineListFragment, so one RefreshLikeEvent post can reach
        // up to three fragments in this table.
        putIndex(new SimpleSubscriberInfo(CommunityFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("refreshLike", RefreshLikeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refreshComment", RefreshCommentEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refreshPosts", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BaseDevice2Activity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventGroup.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // Only a BACKGROUND method is listed, so this entry never delivers EventMsgObject to this
        // class on the main thread.
        putIndex(new SimpleSubscriberInfo(SocketSettingActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventBackThread",EventMsgObject.class, ThreadMode.BACKGROUND),
        }));

        // A dialog subscribes like an activity does and receives EventMsgObject only while it is
        // registered with the bus.
        putIndex(new SimpleSubscriberInfo(AlertMsgTopDialog.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // EventCustomSceneChanged has no other subscriber in this table.
        putIndex(new SimpleSubscriberInfo(MenuListDialog.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventCustomSceneChanged.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AutoMyFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ComplaintListFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("refreshEvent",RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MemberAddActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SceneEffectTimeActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ConditionTimingActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelectedDeviceListFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // Application-level subscriber that takes EventMsgObject on the main thread, so each such
        // post also reaches it whenever it is registered, alongside the screens that list the same
        // type.
        putIndex(new SimpleSubscriberInfo(App.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ConditionDeviceListFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GroupEditActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventGroup.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // Uses the same method name and type, bindSuccessEvent with GatewayBindEvent, as
        // GatewayBindingFragment; lookup is per class, so matching names in two classes do not
        // clash.
        putIndex(new SimpleSubscriberInfo(GatewayListFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("refreshListEvent",RefreshGatewayListEvent.class,ThreadMode.MAIN),
                new SubscriberMethodInfo("bindSuccessEvent",GatewayBindEvent.class,ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LockAddingKeyActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("viewEvent",ConnectAllInLockEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MemberEditActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventMember.class, ThreadMode.MAIN),
        }));

        // Both methods are sticky, so on registration the fragment immediately gets the latest
        // ContactSendEvent and SendKeysEvent sent with postSticky, if any. ContactSendEvent is a
        // separate type from the ContactEvent that KeyBookSetFragment takes.
        putIndex(new SimpleSubscriberInfo(KeyBookSendFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("contactEvent",ContactSendEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("sendKeysEvent",SendKeysEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Non-sticky, so SelectAreaEvent reaches selectArea only if it is posted while the
        // fragment is registered.
        putIndex(new SimpleSubscriberInfo(AddressEditorFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("selectArea",SelectAreaEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ConditionAutoTypeSelectedActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BaseBleDeviceActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class,ThreadMode.MAIN),
        }));

        // A fragment in the ConnectAllInLockEvent group, taking the event through viewEvent on the
        // main thread like the lock activities.
        putIndex(new SimpleSubscriberInfo(LockRestoreHintFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("viewEvent",ConnectAllInLockEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(HomeAddActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CameraSeniorSettingsActivity.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ClockSetActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventTiming.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BaseGroupActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventGroup.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AutoFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DetailUserFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("refreshEvent",RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BaseActionActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventHomeAuth.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ConnectDeviceAPActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RouterDeviceTimeLimitSetActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventTiming.class, ThreadMode.MAIN),
        }));

        // Mixes a background EventMsgObject handler with main-thread handlers for the same type
        // and for EventMqttStateAndNetwork, which BaseControlActivity also takes.
        putIndex(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventBackThread",EventMsgObject.class,ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onEventMainThread",EventMqttStateAndNetwork.class,ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class,ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FindPwdActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RoomAddActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MusicBackgroundActivity.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventBackThread",EventMsgObject.class, ThreadMode.BACKGROUND),
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RouterDeviceTimeLimitListActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventTiming.class,ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventBackThread",EventTiming.class,ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(BleDeviceUpdateActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AddWifiDeviceRouterActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BaseCommonDeviceMgrFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class,ThreadMode.MAIN),
        }));

        // The fully qualified name is needed because the imported ScanDeviceFragment is a
        // different class; the two Class objects are separate keys, so each keeps its own entry.
        putIndex(new SimpleSubscriberInfo(com.dradafen.iot.view.addDevice.fragment.ScanDeviceFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(HomeManagerActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // EventCountDown also reaches BaseControlActivity, and both handle it on the main thread.
        putIndex(new SimpleSubscriberInfo(TimerActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread",EventCountDown.class, ThreadMode.MAIN),
        }));

        // The two-argument constructor leaves the thread mode at POSTING, priority 0 and
        // non-sticky. setAppInBack therefore runs synchronously on whatever thread posts
        // BackgroundEvent, and that poster waits until it returns.
        putIndex(new SimpleSubscriberInfo(OperationService.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("setAppInBack",BackgroundEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ConditionActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        // Non-sticky, so a ConfirmOrderFragment receives SelectAddressEvent only if it is already
        // registered when the event is posted.
        putIndex(new SimpleSubscriberInfo(ConfirmOrderFragment.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("selectAddress",SelectAddressEvent.class, ThreadMode.MAIN),
        }));

        // Sticky, so shareEvent receives the latest ShareEvent sent with postSticky as soon as the
        // fragment registers.
        putIndex(new SimpleSubscriberInfo(KeyCodeShareFragment.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("shareEvent",ShareEvent.class, ThreadMode.MAIN,0,true),
        }));

        putIndex(new SimpleSubscriberInfo(CameraInfoActivity.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
               new SubscriberMethodInfo("onEventMainThread",EventSDFormat.class, ThreadMode.MAIN),
        }));

        // EventWifiDeviceUpdate is listed for no other class in this table.
        putIndex(new SimpleSubscriberInfo(DeviceUpdateActivity2.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventWifiDeviceUpdate.class, ThreadMode.MAIN),
        }));

        // EventTiming goes to both a background and a main-thread method, so one post runs two
        // handlers on separate threads.
        putIndex(new SimpleSubscriberInfo(ClockActivity.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventBackThread",EventTiming.class,ThreadMode.BACKGROUND),
               new SubscriberMethodInfo("onEventMainThread",EventTiming.class,ThreadMode.MAIN),
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(KeyCodeFragment.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("getRoleEvent",Role.class, ThreadMode.MAIN),
        }));

        // WXLoginEvent also reaches AccountSafetyFragment's wxLoginEvent when that fragment is
        // registered.
        putIndex(new SimpleSubscriberInfo(LoginFragment.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("wxLoginEvent",WXLoginEvent.class, ThreadMode.MAIN),
        }));

        // These method names end in Sub and must equal the declared names. The two overloads of
        // onEventMainThreadSub are told apart by EventMsgObject versus EventGroup.
        putIndex(new SimpleSubscriberInfo(RouterSettingActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventBackThreadSub",EventMsgObject.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onEventMainThreadSub",EventMsgObject.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThreadSub",EventGroup.class, ThreadMode.MAIN),
        }));

        // Takes only LoginEvent and ExitEvent, the pair MineFragment and MainFragment also
        // receive.
        putIndex(new SimpleSubscriberInfo(DiscoverFragment.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("loginEvent",LoginEvent.class, ThreadMode.MAIN),
               new SubscriberMethodInfo("exitEvent",ExitEvent.class, ThreadMode.MAIN),
        }));

        // Last entry; once it is stored, the static initializer ends and nothing writes to the map
        // again.
        putIndex(new SimpleSubscriberInfo(RoomEditActivity.class, true, new SubscriberMethodInfo[] {
               new SubscriberMethodInfo("onEventMainThread",EventMsgObject.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Keys each entry by the class it describes. HashMap.put replaces any earlier value for the
     * same class, so if a class is put twice, only the last SimpleSubscriberInfo is kept.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by the bus while it collects a subscriber's methods class by class up the hierarchy.
     * It returns the stored entry for an exact class match, or null, in which case the bus scans
     * that class by reflection before moving to its superclass.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // No key in the map is null, so a null argument finds no entry and the method returns
        // null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
