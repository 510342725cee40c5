/*
 * Declares the server endpoints for a Retrofit client, grouped by area from sign-in and devices
 * through homes, rooms, groups, timers, wisdom, feedback and messages. Each POST takes a
 * ready-built okhttp3.RequestBody, and each method returns Call<String>, so the Retrofit instance
 * needs a converter that yields String and callers parse the raw text themselves. The connectivity
 * probe is the only GET, and its absolute URL replaces the base URL. Creating a Call sends
 * nothing: the request goes out on execute() or enqueue(). A Call runs once, so retries need
 * clone().
 */
package app.net.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 用户相关的API接口服务，包含用户登录、账号管理、设备管理等功能
 */
public interface UserApiService {

    // ==================== 用户认证相关 ====================
    @POST("u-app/auth/sy/v1/user/encryption/userLogin.do")
    Call<String> login(@Body okhttp3.RequestBody params);

    /**
     * As with login, Retrofit passes an okhttp3.RequestBody to OkHttp unchanged, so the media type
     * and the encoding of every field come entirely from whoever builds the body.
     */
    @POST("u-app/auth/sy/v1/user/encryption/thirdpartyuserLogin.do")
    Call<String> thirdPartyLogin(@Body okhttp3.RequestBody params);

    /**
     * Paths without a leading slash are appended to the Retrofit base URL, which Retrofit refuses
     * unless it ends in '/'.
     */
    @POST("u-app/auth/user/login/out.do")
    Call<String> logout(@Body okhttp3.RequestBody params);

    @POST("u-app/auth/user/get/checkCode.do")
    Call<String> checkVerificationCode(@Body okhttp3.RequestBody params);

    /**
     * Route strings differ in their sy/v1 segment and in the .do suffix, even inside one group, so
     * each must be copied exactly; Retrofit inserts it verbatim.
     */
    @POST("u-app/auth/sy/v1/user/register.do")
    Call<String> registerUser(@Body okhttp3.RequestBody params);

    @POST("u-app/auth/user/update/passwd.do")
    Call<String> updatePassword(@Body okhttp3.RequestBody params);

    /**
     * resetPassword and updatePassword are separate routes, resetPasswd.do and passwd.do, and
     * neither has the sy/v1 segment.
     */
    @POST("u-app/auth/user/update/resetPasswd.do")
    Call<String> resetPassword(@Body okhttp3.RequestBody params);

    @POST("u-app/auth/sy/v1/user/disableAccount.do")
    Call<String> disableAccount(@Body okhttp3.RequestBody params);

    // ==================== 用户信息管理 ====================
    @POST("u-app/auth/user/upload/head/image.do")
    Call<String> uploadHeadImage(@Body okhttp3.RequestBody params);

    @POST("u-app/auth/user/update/info.do")
    Call<String> updateUserInfo(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/user/get/aliOssToken")
    Call<String> getAliOssToken(@Body okhttp3.RequestBody params);

    // ==================== 设备管理 ====================
    @POST("u-app/auth/sy/v1/device/user/update.do")
    Call<String> updateDevice(@Body okhttp3.RequestBody param);

    /**
     * The segment deviceAttribuates is part of the route and goes out exactly as written, so
     * renaming it here changes the URL that is requested.
     */
    @POST("u-app/auth/sy/v1/device/user/update/deviceAttribuates.do")
    Call<String> updateDeviceAttributes(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/device/user/update/deviceFirmware.do")
    Call<String> updateDeviceFirmware(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/device/user/add/deviceList.do")
    Call<String> addDeviceList(@Body okhttp3.RequestBody param);

    /**
     * Camera additions and camera lookups use the u-device-v3 prefix and extensionless paths,
     * instead of the u-app .do routes used by the device calls just above.
     */
    @POST("u-device-v3/auth/sy/device/user/add/cameraDeviceList")
    Call<String> addCameraDeviceList(@Body okhttp3.RequestBody param);

    @POST("u-device-v3/auth/sy/device/user/get/cameraInfo")
    Call<String> getCameraInfo(@Body okhttp3.RequestBody param);

    /**
     * Single and batch device removal are distinct routes, delete.do here and deleteList.do in the
     * next method.
     */
    @POST("u-app/auth/sy/v1/device/user/delete.do")
    Call<String> deleteDevice(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/device/user/deleteList.do")
    Call<String> deleteDeviceList(@Body okhttp3.RequestBody param);

    /**
     * Unlike its neighbours, this upgrade-details route has no .do suffix. getDeviceUpgradeDetails
     * further down posts to a different path without sy/v1.
     */
    @POST("u-app/auth/sy/v1/device/user/get/device/versionUpgradeDetails")
    Call<String> getVersionUpgradeDetails(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/device/user/device/getAligenieTriple.do")
    Call<String> getAligenieTriple(@Body okhttp3.RequestBody param);

    /**
     * MCU upgrades post here, while upgradeDevice and upgradeBleDevice below use their own routes,
     * the second under the u-device-v3 prefix.
     */
    @POST("u-app/auth/sy/v1/device/upgrade/mcu")
    Call<String> upgradeMcu(@Body okhttp3.RequestBody param);

    // ==================== 产品管理 ====================
    @POST("u-app/auth/sy/v1/product/user/query/productInfo.do")
    Call<String> getProductInfo(@Body okhttp3.RequestBody param);

    /**
     * querySimpleProductList in the next method posts to this same path, so the two methods
     * produce identical requests for the same body.
     */
    @POST("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
    Call<String> getSimpleProductList(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
    Call<String> querySimpleProductList(@Body okhttp3.RequestBody param);

    /**
     * Brand lookups go to the u-app-v2 prefix, the only route in this interface under that service
     * name.
     */
    @POST("u-app-v2/auth/sy/v1/product/query/brand")
    Call<String> queryBrands(@Body okhttp3.RequestBody param);

    // ==================== 设备共享 ====================
    @POST("u-app/auth/deviceShare/add/userAddDeviceShare.do")
    Call<String> addUserAddDeviceShare(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/deviceShare/get/homeShareDeviceList.do")
    Call<String> getHomeShareDeviceList(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/deviceShare/get/userShareList.do")
    Call<String> getUserShareList(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/deviceShare/delete/userDeleteDeviceShare.do")
    Call<String> deleteUserShareDevice(@Body okhttp3.RequestBody param);

    /**
     * Grouped with sharing, but the route lives under device/user like the device calls.
     */
    @POST("u-app/auth/device/user/device/getSwitchData.do")
    Call<String> getSwitchDataFromDevice(@Body okhttp3.RequestBody param);

    // ==================== 蓝牙设备管理 ====================
    @POST("u-app/auth/device/user/add/CommonlyUsedDevice.do")
    Call<String> addCommonlyUsedDevice(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/device/user/device/getBluetoothDeviceForDevice.do")
    Call<String> getBluetoothDeviceForDevice(@Body okhttp3.RequestBody param);

    // ==================== 设备升级 ====================
    @POST("u-app/auth/device/upgrade/device")
    Call<String> upgradeDevice(@Body okhttp3.RequestBody param);

    @POST("u-device-v3/auth/sy/device/upgrade/ble")
    Call<String> upgradeBleDevice(@Body okhttp3.RequestBody param);

    /**
     * Device logs come from this u-app route, while the separate logger query below goes to the
     * u-common-v3 service.
     */
    @POST("u-app/auth/device/user/get/deviceLog/list.do")
    Call<String> getDeviceLogList(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/device/user/get/device/upgradeDetails")
    Call<String> getDeviceUpgradeDetails(@Body okhttp3.RequestBody param);

    // ==================== 设备日志 ====================
    @POST("u-common-v3/auth/sy/logger/query/userQueryLoggerList")
    Call<String> getUserQueryLoggerList(@Body okhttp3.RequestBody param);

    // ==================== 家庭管理 ====================
    @POST("u-app/auth/sy/v1/home/user/get/homeList.do")
    Call<String> getHomeList(@Body okhttp3.RequestBody param);

    /**
     * Of the home routes, only homeDetails and switch/home.do omit the sy/v1 segment, so these two
     * cannot be derived from the others by pattern.
     */
    @POST("u-app/auth/home/user/get/homeDetails")
    Call<String> getHomeDetails(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/home/user/get/mesh.do")
    Call<String> getHomeMesh(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/home/user/add/home.do")
    Call<String> addHome(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/home/user/update/home.do")
    Call<String> updateHome(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/home/user/delete/home.do")
    Call<String> deleteHome(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/home/user/deviceGroup/sort.do")
    Call<String> sortDeviceGroup(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/home/user/switch/home.do")
    Call<String> switchHome(@Body okhttp3.RequestBody param);

    // ==================== 家庭共享 ====================
    @POST("/u-app-v3/auth/homeShare/add/homeShareMember")
    Call<String> addHomeShareMember(@Body okhttp3.RequestBody param);

    /**
     * Two member-adding routes exist: this u-app .do path and addHomeShareMember above on
     * u-app-v3. The caller picks which one to use.
     */
    @POST("u-app/auth/sy/v1/homeShare/user/addHomeShareMember.do")
    Call<String> addHomeShareMembers(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/homeShare/user/acceptInvitations.do")
    Call<String> acceptInvitations(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/homeShare/user/update/homeMember.do")
    Call<String> updateHomeMember(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/homeShare/user/delete/homeMember.do")
    Call<String> deleteHomeMember(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/homeShare/user/get/homeMemberDetails")
    Call<String> getHomeMemberDetails(@Body okhttp3.RequestBody param);

    /**
     * A leading '/' makes Retrofit resolve the path from the host root and discard any path the
     * base URL carries; addHomeShareMember above behaves the same way.
     */
    @POST("/u-app-v3/auth/homeShare/get/qrCode")
    Call<String> getHomeShareQrCode(@Body okhttp3.RequestBody param);

    // ==================== 房间管理 ====================
    @POST("u-app/auth/room/user/get/list.do")
    Call<String> getUserRoomList(@Body okhttp3.RequestBody param);

    /**
     * Room routes mix sy/v1 paths with get/list.do above, which lacks that segment.
     */
    @POST("u-app/auth/sy/v1/room/user/update/roomSort.do")
    Call<String> updateRoomSort(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/room/user/add.do")
    Call<String> addRoom(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/room/user/update.do")
    Call<String> updateRoom(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/room/user/delete.do")
    Call<String> deleteRoom(@Body okhttp3.RequestBody param);

    /**
     * batchDeleteRoom and deleteRoom reach different routes, batchDelete.do and delete.do, under
     * the same room/user base.
     */
    @POST("u-app/auth/sy/v1/room/user/batchDelete.do")
    Call<String> batchDeleteRoom(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/room/user/add/device.do")
    Call<String> addDeviceToRoom(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/sy/v1/room/user/addRoomAndDevice.do")
    Call<String> addRoomAndDevice(@Body okhttp3.RequestBody param);

    // ==================== 群组管理 ====================
    @POST("u-group/auth/sy/v1/group/update/info.do")
    Call<String> updateGroupInfo(@Body okhttp3.RequestBody param);

    /**
     * Group routes here use the u-group prefix with no version. The custom-mode and
     * group-attribute calls at the end use u-group-v3, and repairGroup uses u-group-v2.
     */
    @POST("u-group/auth/sy/v1/group/delete/groupList.do")
    Call<String> deleteGroupList(@Body okhttp3.RequestBody param);

    @POST("u-group/auth/sy/v1/group/delete/info.do")
    Call<String> deleteGroupInfo(@Body okhttp3.RequestBody param);

    @POST("u-group/auth/sy/v1/group/add/info.do")
    Call<String> addGroupInfo(@Body okhttp3.RequestBody param);

    @POST("u-group/auth/sy/v1/group/sync/groupDevice.do")
    Call<String> syncGroupDevice(@Body okhttp3.RequestBody param);

    @POST("u-group/auth/sy/v1/group/get/bleGroupLocalId.do")
    Call<String> getBleGroupLocalId(@Body okhttp3.RequestBody param);

    /**
     * Placed with the groups, but addressed to the u-thirdPartyServices-v3 prefix, the same
     * service as the screen calls further down.
     */
    @POST("u-thirdPartyServices-v3/auth/backGroundMusic/user/scanCode/add/device.do")
    Call<String> scanCodeAddDevice(@Body okhttp3.RequestBody param);

    // ==================== 定时器管理 ====================
    @POST("u-timing/auth/timing/user/query/list.do")
    Call<String> queryTimingList(@Body okhttp3.RequestBody param);

    /**
     * Every timer route lives under u-timing/auth/timing/user and ends in .do, with no sy/v1
     * segment.
     */
    @POST("u-timing/auth/timing/user/add.do")
    Call<String> addTiming(@Body okhttp3.RequestBody param);

    @POST("u-timing/auth/timing/user/update.do")
    Call<String> updateTiming(@Body okhttp3.RequestBody param);

    @POST("u-timing/auth/timing/user/delete.do")
    Call<String> deleteTiming(@Body okhttp3.RequestBody param);

    /**
     * on/off is two path segments, not a single name.
     */
    @POST("u-timing/auth/timing/user/on/off.do")
    Call<String> timerOnOff(@Body okhttp3.RequestBody param);

    // ==================== 智慧联动 ====================
    @POST("u-wisdom-v2/auth/sy/wisdom/user/add.do")
    Call<String> addWisdom(@Body okhttp3.RequestBody param);

    /**
     * Wisdom routes here use u-wisdom-v2 .do paths, while the timed-wisdom calls from
     * addWisdomTiming on use u-wisdom-v3 paths with no suffix.
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/delete.do")
    Call<String> deleteWisdom(@Body okhttp3.RequestBody param);

    @POST("u-wisdom-v2/auth/sy/wisdom/user/on/off.do")
    Call<String> wisdomOnOff(@Body okhttp3.RequestBody param);

    @POST("u-wisdom-v2/auth/sy/wisdom/user/update/wisdomName.do")
    Call<String> updateWisdomName(@Body okhttp3.RequestBody param);

    @POST("u-wisdom-v2/auth/sy/wisdom/user/update/info.do")
    Call<String> updateWisdomInfo(@Body okhttp3.RequestBody param);

    @POST("u-wisdom-v2/auth/sy/wisdom/user/get/list.do")
    Call<String> getWisdomList(@Body okhttp3.RequestBody param);

    @POST("u-wisdom-v2/auth/sy/wisdom/user/group/list.do")
    Call<String> getWisdomGroupList(@Body okhttp3.RequestBody param);

    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/add/wisdomTiming")
    Call<String> addWisdomTiming(@Body okhttp3.RequestBody param);

    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/update/wisdomTiming")
    Call<String> updateWisdomTiming(@Body okhttp3.RequestBody param);

    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/delete/wisdomTiming")
    Call<String> deleteWisdomTiming(@Body okhttp3.RequestBody param);

    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/query/wisdomTimingList")
    Call<String> queryWisdomTimingList(@Body okhttp3.RequestBody param);

    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/change/wisdomTimingStatus")
    Call<String> changeWisdomTimingStatus(@Body okhttp3.RequestBody param);

    // ==================== 智慧屏管理 ====================
    @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/operate/device")
    Call<String> operateSmartScreenDevice(@Body okhttp3.RequestBody param);

    /**
     * The screen list, device operation and statistics queries share the u-thirdPartyServices-v3
     * sy/smartScreen/user base.
     */
    @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/get/list")
    Call<String> getSmartScreenList(@Body okhttp3.RequestBody param);

    @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/query/queryDeviceStatisticsInfo")
    Call<String> queryDeviceStatisticsInfo(@Body okhttp3.RequestBody param);

    // ==================== 帮助中心 ====================
    @POST("u-feedback/auth/help/detail/questionDetail.do")
    Call<String> getQuestionDetail(@Body okhttp3.RequestBody param);

    /**
     * Help articles use u-feedback .do routes, while the feedback calls from feedbackList on use
     * u-feedback-v3 without a suffix.
     */
    @POST("u-feedback/auth/help/list/topQuestionList.do")
    Call<String> getTopQuestionList(@Body okhttp3.RequestBody param);

    @POST("u-feedback/auth/help/list/helpList.do")
    Call<String> getHelpList(@Body okhttp3.RequestBody param);

    @POST("u-feedback-v3/auth/feedback/list")
    Call<String> feedbackList(@Body okhttp3.RequestBody param);

    @POST("u-feedback-v3/auth/feedback/details")
    Call<String> getFeedbackDetails(@Body okhttp3.RequestBody param);

    @POST("u-feedback-v3/auth/feedback/update/info")
    Call<String> updateFeedbackInfo(@Body okhttp3.RequestBody param);

    /**
     * Read status and solve status are updated by separate routes, so changing both takes two
     * calls.
     */
    @POST("u-feedback-v3/auth/feedback/update/readStatus")
    Call<String> updateFeedbackReadStatus(@Body okhttp3.RequestBody param);

    @POST("u-feedback-v3/auth/feedback/update/solveStatus")
    Call<String> updateFeedbackSolveStatus(@Body okhttp3.RequestBody param);

    // ==================== 服务资源 ====================
    @POST("u-app/auth/serviceResources/user/get/list.do")
    Call<String> getServiceResourcesList(@Body okhttp3.RequestBody param);

    // ==================== 消息管理 ====================
    @POST("u-app/auth/message/get/userGetMessageList.do")
    Call<String> getMessageList(@Body okhttp3.RequestBody param);

    /**
     * Message routes all sit under u-app/auth/message, with get, set or delete as the next segment
     * and a .do suffix.
     */
    @POST("u-app/auth/message/get/userGetMessageInfos.do")
    Call<String> getMessageInfos(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/message/set/userSetIgnoreMessage.do")
    Call<String> setIgnoreMessage(@Body okhttp3.RequestBody param);

    @POST("u-app/auth/message/delete/userBatchDeleteMessage.do")
    Call<String> deleteUserBatchMessage(@Body okhttp3.RequestBody param);

    // ==================== 版本管理 ====================
    @POST("u-app/auth/v1/appVersion/get/list.do")
    Call<String> getAppVersionList(@Body okhttp3.RequestBody param);

    // ==================== 网络检查 ====================
    @GET("http://baidu.com")
    Call<String> checkNetworkConnection();

    // 自定义模式相关
    @POST("u-group-v3/auth/sy/group/customMode")
    Call<String> setCustomMode(@Body okhttp3.RequestBody param);

    /**
     * Custom-mode calls and group attribute updates use u-group-v3 routes, and repairGroup after
     * them uses u-group-v2. All of them post a prebuilt body, as elsewhere.
     */
    @POST("u-group-v3/auth/sy/group/get/customModeList")
    Call<String> getCustomModeList(@Body okhttp3.RequestBody param);

    // 群组属性更新
    @POST("u-group-v3/auth/sy/group/update/groupAttribuates")
    Call<String> updateGroupAttribuates(@Body okhttp3.RequestBody param);

    // 群组修复相关
    @POST("u-group-v2/auth/sy/group/user/repair/group")
    Call<String> repairGroup(@Body okhttp3.RequestBody params);

}
