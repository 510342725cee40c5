/*
 * Builds the HTTP endpoint URLs the app sends to its REST backend. Fixed endpoints are static
 * final strings built once from HOST when the class is initialised. Static helper methods append
 * ids, path segments and query parameters to them at call time. Constants ending in a slash are
 * prefixes that expect an id right after them; for constants without one, the helpers add the
 * slash themselves. HOST is the only state, and no argument is URL-encoded, so each value lands in
 * the URL exactly as passed.
 */
package com.syvevan.common;

import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;

public class NetworkPort {

    /**
     * HOST is not final, but every static final below copies its value when the class loads. A
     * later assignment to HOST reaches only the methods that read HOST directly, getLockRecordUrl
     * and getLockLogUrl, not the constants or any helper built on them.
     */
    public static String HOST                                  = "https://rest.service.example"; //生产环境
    /**
     * The trailing slash lets getSplashScreenUrl append the screen size directly as the next path
     * segment.
     */
    public static final String GET_SPLASH_SCREEN               = HOST + "/1.0/splash/";
    public static final String POST_MEDIA                      = HOST + "/1.0/media";
    /**
     * 【获取短信验证码】
     */
    public static final String POST_GET_SMS                    = HOST + "/1.2/captcha/sms";
    /**
     * 【第三方登录】
     */
    public static final String POST_SOCIAL_LOGIN               = HOST + "/1.1/account/social-login";
    /**
     * 【绑定第三方账号】
     */
    public static final String POST_SOCIAL_BINDING             = HOST + "/1.0/account/bind-social";
    /**
     * 【第三方绑定手机号】
     */
    public static final String POST_SOCIAL_BIND_PHONE          = HOST + "/1.1/account/social-bind-phone";
    /**
     * 【第三方设置密码】
     */
    public static final String POST_SOCIAL_SET_PWD             = HOST + "/1.0/account/social-set-pwd";
    /**
     * 【检查手机号是否可用】
     */
    public static final String POST_CHECK_PHONE                = HOST + "/1.0/account/is-available";
    /**
     * 【注册接口】
     */
    public static final String POST_SIGNUP                     = HOST + "/1.0/account/jingzao-signup";
    /**
     * 【登录接口】
     */
    public static final String POST_LOGIN                      = HOST + "/1.0/account/jingzao-login";
    /**
     * 【刷新Token】
     */
    public static final String POST_REFRESH_TOKEN              = HOST + "/1.1/account/refresh-token";
    /**
     * 【重设密码】
     */
    public static final String POST_RESET_PASSWORD             = HOST + "/1.0/account/jingzao-reset-password";
    /**
     * 【更新个人信息】
     */
    public static final String POST_UPDATE_PROFILE             = HOST + "/1.0/account/update-profile";
    /**
     * 【更新个人照片】
     */
    public static final String POST_UPDATE_PROFILE_IMAGE       = HOST + "/1.0/account/update-profile-image";
    /**
     * 【修改密码】
     */
    public static final String POST_CHANGE_PASSWORD            = HOST + "/1.0/account/jingzao-change-password";
    /**
     * 【修改手机号】
     */
    public static final String POST_CHANGE_PHONE               = HOST + "/1.0/account/jingzao-change-phone";
    /**
     * 【获取用户的概览】
     */
    public static final String GET_USER_SUMMARY                = HOST + "/1.0/user/summary";
    /**
     * 【根据手机号获取用户】
     */
    public static final String POST_USER_BY_PHONE              = HOST + "/1.0/users/query";
    /**
     * 【获取我的钥匙】
     *
     */
    public static final String GET_MY_KEYS                     = HOST + "/1.1/keys";
    /**
     * 【根据钥匙的Id获取钥匙信息】
     */
    public static final String GET_KEYS_INFO                   = HOST + "/1.0/keys/";
    /**
     * 【获取钥匙的Summary】
     */
    public static final String GET_KEYS_SUMMARY                = HOST + "/1.0/keys/summary";
    /**
     * 【获取通知】
     */
    public static final String GET_NOTIFICATIONS               = HOST + "/1.0/notifications";
    /**
     * 【获取通知数量】
     */
    public static final String GET_NOTIFICATIONS_COUNTS        = HOST + "/1.0/notifications/counts";
    /**
     * 【锁信息】
     */
    public static final String GET_LOCKS_INFO                = HOST + "/1.0/locks/";
    /**
     * 【发送钥匙】
     *
     */
    public static final String POST_SEND_KEY                   = HOST + "/1.0/share/send";
    /**
     * 【发送钥匙的分享记录】
     */
    public static final String POST_SEND_SHARE_RECORD          = HOST + "/1.0/share/barcode";
    /**
     * 【获取分享记录列表】
     */
    public static final String GET_SHARE_RECORDS               = HOST + "/1.0/share/records/";
    /**
     * 【创建分享请求】
     */
    public static final String POST_SHARE_REQUEST              = HOST + "/1.0/share/request";
    /**
     * 【确认分享】
     */
    public static final String POST_SHARE_REQUESTS             = HOST + "/1.0/share/requests/";
    /**
     * 【开锁记录】
     */
    public static final String POST_UNLOCK_RECORD              = HOST + "/1.0/records";
    /**
     * 【二维码开锁记录】
     */
    public static final String POST_QRCODE_UNLOCK_RECORD       = HOST + "/1.0/qrcode/records";
    /**
     * 【是否允许绑定】
     */
    public static final String POST_BINDING_ALLOWED             = HOST + "/1.0/locks/is-binding-allowed";
    /**
     * 【根据设备mac获取设备信息】
     */
    public static final String POST_DEVICE_INFO_BY_MAC         = HOST + "/1.0/locks/info";
    /**
     * 【添加管理员】
     */
    public static final String POST_ADD_ADMIN                  = HOST + "/1.0/initial-lock";

    /**
     * 【检查更新接口】
     */
    public static final String GET_CHECK_UPDATE                = HOST + "/1.0/check-update";

    /**
     * 【获取企业设置】
     */
    public static final String GET_CORP_SETTINGS               = HOST + "/1.0/corp/settings";

    /**
     * 【获取企业商城】
     */
    public static final String GET_CORP_MALL                   = HOST + "/1.0/mall";

    /**
     * 【获取企业公告】
     */
    public static final String GET_CORP_BULLETINS              = HOST + "/1.0/corp/bulletins";
    /**
     * 【获取企业公告详情】
     */
    public static final String GET_CORP_BULLETINS_DETAIL       = HOST + "/1.0/corp/bulletins/";
    /**
     * 【获取企业维修标签】
     */
    public static final String GET_REPAIR_TAGS                 = HOST + "/1.0/wuye/repair/tags";
    /**
     * 【获取企业维修列表】
     */
    public static final String GET_REPAIR_LIST                 = HOST + "/1.0/wuye/repair";
    /**
     * 【创建新维修】
     */
    public static final String NEW_REPAIR                      = HOST + "/1.0/wuye/repair/new";
    /**
     * 【获取维修 & 投诉 & 服务 详情】
     */
    public static final String GET_REPAIR_DETAIL               = HOST + "/1.0/wuye/repair/";
    /**
     * 【获取企业投诉列表】
     */
    public static final String GET_COMPLAINT_LIST              = HOST + "/1.0/wuye/complaint";
    /**
     * 【获取企业投诉标签】
     */
    public static final String GET_COMPLAINT_TAGS              = HOST + "/1.0/wuye/complaint/tags";
    /**
     * 【创建新投诉】
     */
    public static final String NEW_COMPLAINT                   = HOST + "/1.0/wuye/complaint/new";
    /**
     * 【获取维修 & 投诉 & 服务 详情】
     */
    public static final String GET_COMPLAINT_DETAIL            = HOST + "/1.0/wuye/complaint/";
    /**
     * 【获取物业服务列表】
     */
    public static final String GET_SERVICE_LIST                = HOST + "/1.0/wuye/service";
    /**
     * 【获取维修 & 投诉 & 服务 详情】
     */
    public static final String GET_SERVICE_DETAIL              = HOST + "/1.0/wuye/service/";
    /**
     * 【获取企业电话】
     */
    public static final String GET_CORP_PHONE                  = HOST + "/1.0/wuye/phone";
    /**
     * 【反馈】
     */
    public static final String POST_FEEDBACK                   = HOST + "/1.0/feedback";

    /**
     * 【获取社区】
     *
     */
    public static final String GET_COMMUNITY                   = HOST + "/1.0/community";
    /**
     * 【贴子】
     */
    public static final String COMMUNITY_POST                  = HOST + "/1.0/community/post/";
    /**
     * 【评论】
     */
    public static final String COMMUNITY_COMMENT               = HOST + "/1.0/community/comment/";

    /**
     * 【回复】
     */
    public static final String COMMUNITY_REPLY                 = HOST + "/1.0/community/reply/";

    /**
     * Relies on COMMUNITY_POST ending in a slash, giving HOST + "/1.0/community/post/new". Static
     * fields initialise in textual order, so COMMUNITY_POST has to stay declared above this line.
     */
    public static final String POST_COMMUNITY_POST_NEW         = COMMUNITY_POST + "new";

    /**
     * Unlike COMMUNITY_POST, this path has no trailing slash and is used as a complete URL.
     */
    public static final String POST_COMMUNITY_MEDIA            = HOST + "/1.0/community/media";

    public static final String GET_MY_POSTS                    = HOST + "/1.0/user/community/post";

    public static final String GET_MY_COMMENT                  = HOST + "/1.0/user/community/comment";

    /**
     * Like the constants above it, this is a plain string fixed at class load, so it keeps the
     * HOST value from that moment.
     */
    public static final String POST_REPORT                     = HOST + "/1.0/report";

    /**
     * 【远程开锁】
     */
    public static final String POST_REMOTE_UNLOCK              = HOST + "/1.0/remote-unlock";
    /**
     * 【获取商城首页】
     */
    public static final String GET_MALL_INDEX                  = HOST + "/1.0/mall/2";

    /**
     * 【获取收货地址】
     */
    public static final String GET_MALL_RECVADD                = HOST + "/1.0/mall/recvadd";
    /**
     * 【获取默认收货地址】
     */
    public static final String GET_MALL_DEFAULT_RECVADD        = HOST + "/1.0/mall/recvadd/default";
    /**
     * 【创建新的收货地址】
     */
    public static final String POST_MALL_RECVADD_NEW           = HOST + "/1.0/mall/recvadd/new";
    /**
     * 【删除收货地址】
     */
    public static final String POST_MALL_RECVADD_DEL           = HOST + "/1.0/mall/recvadd/del";

    /**
     * 【商品详情】
     */
    public static final String GET_MALL_GOODS_DETAILS          = HOST + "/1.0/mall/goods/";
    /**
     * 【创建新订单】
     */
    public static final String POST_MALL_ORDER_NEW             = HOST + "/1.0/mall/orders/new";
    /**
     * 【获取城市列表】
     */
    public static final String GET_MALL_CITIES                 = HOST + "/1.0/cities";
    /**
     * 【商城支付】
     */
    public static final String POST_MALL_PAY                   = HOST + "/1.0/mall/pay";
    /**
     * 【获取订单】
     */
    public static final String GET_MALL_ORDERS                 = HOST + "/1.0/i/mall/orders";
    /**
     * 【帮助文章】
     */
    public static final String GET_HELP_ARTICLE                = HOST + "/1.0/help/article";
    /**
     * 【获取企业列表】
     */
    public static final String GET_CORPS                       = HOST + "/1.0/corp";
    /**
     * 【获取企业的服务】
     */
    public static final String GET_CORPS_SERVICE               = GET_CORPS + "/service";
    /**
     * 【获取发现的话题】
     */
    public static final String GET_TOPIC                       = HOST + "/1.0/discover/topic";
    /**
     * 【获取我关注的话题】
     */
    public static final String GET_TOPIC_MY_FOLLOWED           = HOST + "/1.0/i/discover/topic/followed";
    /**
     * 【获取我回答的话题】
     */
    public static final String GET_TOPIC_MY_ANSWER             = HOST + "/1.0/i/discover/topic/answered";
    /**
     * 【获取我点赞的话题】
     */
    public static final String GET_TOPIC_MY_LIKED              = HOST + "/1.0/i/discover/topic/liked";

    /**
     * 【获取网关】
     */
    public static final String GET_GATEWAY                     = HOST + "/1.0/device/gateway";
    /**
     * 【添加新的网关】
     */
    public static final String POST_NEW_GATEWAY                = HOST + "/1.0/device/gateway/new";
    /**
     * 【删除网关】
     */
    public static final String POST_DELETE_GATEWAY             = HOST + "/1.0/device/gateway/del";
    /**
     * 【网关进入配对模式】
     */
    public static final String POST_GATEWAY_ENTER_BIND_MODE    = HOST + "/1.0/device/gateway/enter-bind-mode";

    /**
     * 【获取设备锁】
     */
    public static final String GET_DEVICE_LOCKS                = HOST + "/1.0/device/locks";
    /**
     * 【解绑网关】
     */
    public static final String POST_UNBIND_GATEWAY             = HOST + "/1.0/device/gateway/unbind";
    /**
     * 【版本检验】
     */
    public static final String JINGZAO_CHECK                   = HOST + "/1.0/version/jingzao-check";


    /**
     * The path segment is width, a literal asterisk and height, with dpi as a query. For example,
     * a 1080 by 1920 screen at 480 dpi gives GET_SPLASH_SCREEN + "1080*1920?density=480".
     * ScreenUtils is read on every call, so a different screen size yields a different URL.
     */
    public static String getSplashScreenUrl() {
        return GET_SPLASH_SCREEN + ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight() + "?density=" + ScreenUtils.getScreenDensityDpi();
    }

    /**
     * 【移除钥匙】
     */
    public static String getRemoveKeyUrl(String key_id) {
        // The three key-action helpers rely on GET_KEYS_INFO's trailing slash, so key_id "k1"
        // yields ".../1.0/keys/k1/remove". A null key_id becomes the text "null" through string
        // concatenation, as it does in every helper here.
        return GET_KEYS_INFO + key_id + "/remove";
    }

    /**
     * 【冻结钥匙】
     */
    public static String getFreezeKeyUrl(String key_id) {
        // Same pattern as getRemoveKeyUrl, with "/freeze" as the action segment.
        return GET_KEYS_INFO + key_id + "/freeze";
    }

    /**
     * 【解冻钥匙】
     */
    public static String getUnFreezeKeyUrl(String key_id) {
        // Same pattern, with "/unfreeze" as the action segment.
        return GET_KEYS_INFO + key_id + "/unfreeze";
    }


    /**
     * Unlike the other lock helpers, this uses API version 1.1 and reads HOST at call time instead
     * of using the GET_LOCKS_INFO prefix.
     */
    public static String getLockRecordUrl(String lockId) {
        return HOST + "/1.1/locks/" + lockId + "/records";
    }

    /**
     * 【获取钥匙列表 URL】
     *
     * @param ids 多个钥匙的ID
     * @return 钥匙列表的URL
     */
    public static String getKeysList(String... ids) {
        // Starts from GET_MY_KEYS, which uses version 1.1, and repeats the id parameter once per
        // id. For ids "a" and "b" the result is GET_MY_KEYS + "?id=a&id=b".
        StringBuilder sb = new StringBuilder(GET_MY_KEYS);
        // With no ids, the base URL is returned without a question mark. Passing a null array
        // instead of zero arguments throws NullPointerException here.
        if (ids.length > 0) {
            sb.append("?");
            for (int i = 0; i < ids.length; i++) {
                sb.append("id=").append(ids[i]);
                // The ampersand is written only between ids, so the query never ends with a
                // dangling separator.
                if (i < ids.length - 1) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Lists the keys of one lock under GET_LOCKS_INFO, so id "L" gives ".../1.0/locks/L/keys".
     */
    public static String getLockKeysList(String id) {
        return GET_LOCKS_INFO + id + "/keys";
    }

    /**
     * 【获取钥匙开锁记录列表】
     */
    public static String getKeyRecordList(String id) {
        // Records for a single key sit under the keys prefix. Records for a whole lock come from
        // getLockRecordUrl instead.
        return GET_KEYS_INFO + id + "/records";
    }

    /**
     * 【获取钥匙角色】
     */
    public static String getKeyRole(String lockId) {
        // The parameter is named lockId, but it is appended under the keys prefix, giving
        // ".../1.0/keys/{lockId}/roles".
        return GET_KEYS_INFO + lockId + "/roles";
    }

    /**
     * 【更新钥匙的URL】
     */
    public static String getUpdateKey(String id, boolean overwrite) {
        // The id goes straight after GET_KEYS_INFO's slash. Only a true overwrite adds
        // "?overwrite=true"; false returns the bare resource URL.
        StringBuilder sb = new StringBuilder(GET_KEYS_INFO + id);
        if (overwrite) {
            sb.append("?overwrite=true");
        }
        return sb.toString();
    }

    /**
     * 【获取钥匙Summary的URL】
     * version 小于0时不带版本号
     */
    public static String getKeysSummary(long version) {
        // Any negative version, such as -1, requests the summary with no version. Zero and above
        // are sent, so version 0 gives GET_KEYS_SUMMARY + "?key_version=0".
        if (version < 0) {
            return GET_KEYS_SUMMARY;
        }
        StringBuilder sb = new StringBuilder(GET_KEYS_SUMMARY);
        sb.append("?key_version=").append(version);
        return sb.toString();
    }

    /**
     * 【查询密码数据】
     */
    public static String getLockPasswords(String id) {
        // The three password helpers share the GET_LOCKS_INFO prefix and differ only in their last
        // segments: summary, generate and generate_v3.
        return GET_LOCKS_INFO + id + "/passwords/summary";
    }

    /**
     * 【生成密码】
     */
    public static String getLockPassword(String id) {
        return GET_LOCKS_INFO + id + "/passwords/generate";
    }

    /**
     * 【生成临时密码】
     */
    public static String getLockTempPassword(String id) {
        // Targets a separate generate_v3 endpoint rather than adding a flag, so callers choose
        // between the two generate URLs by picking the method.
        return GET_LOCKS_INFO + id + "/passwords/generate_v3";
    }


    /**
     * The corp id is appended as a query without checking it, so a null corp_id sends
     * "corp_id=null". getCorpMall, getBulletins and getCorpPhone follow the same pattern on their
     * own constants.
     */
    public static String getCorpSettings(String corp_id) {
        return GET_CORP_SETTINGS + "?corp_id=" + corp_id;
    }

    public static String getCorpMall(String corp_id) {
        return GET_CORP_MALL + "?corp_id=" + corp_id;
    }

    public static String getBulletins(String corp_id) {
        return GET_CORP_BULLETINS + "?corp_id=" + corp_id;
    }

    /**
     * GET_CORP_BULLETINS_DETAIL ends in a slash, so the id becomes the final path segment with no
     * action after it.
     */
    public static String getBulletinsDetail(String id) {
        return GET_CORP_BULLETINS_DETAIL + id;
    }

    /**
     * The repair, complaint and service detail helpers each append the id and "/ident" to their
     * own slash-terminated prefix. For example, id "r7" gives ".../wuye/repair/r7/ident".
     */
    public static String getRepairDetail(String id) {
        return GET_REPAIR_DETAIL + id +"/ident";
    }

    public static String getComplaintDetail(String id) {
        return GET_COMPLAINT_DETAIL + id +"/ident";
    }

    public static String getPropertyServiceDetail(String id) {
        return GET_SERVICE_DETAIL + id + "/ident";
    }

    public static String getCorpPhone(String corp_id) {
        return GET_CORP_PHONE + "?corp_id=" + corp_id;
    }


    /**
     * TextUtils.isEmpty treats both null and "" as absent, so only a non-empty version adds
     * data_version. For example, "12" gives GET_COMMUNITY + "?data_version=12".
     */
    public static String getCommunityUrl(String version) {
        if (TextUtils.isEmpty(version)) {
            return GET_COMMUNITY;
        }
        return GET_COMMUNITY + "?data_version=" + version;
    }

    /**
     * Uses the same empty check. Without a node, the post list path is GET_COMMUNITY + "/post"
     * with no query string.
     */
    public static String getPostsUrl(String node_id) {
        if (TextUtils.isEmpty(node_id)) {
            return GET_COMMUNITY + "/post";
        }
        return GET_COMMUNITY + "/post?node_id=" + node_id;
    }

    /**
     * The post-based helpers concatenate onto COMMUNITY_POST's trailing slash, so post "p1" gives
     * ".../community/post/p1/comment".
     */
    public static String getPostCommentUrl(String post_id) {
        return COMMUNITY_POST + post_id  + "/comment";
    }

    public static String likePostUrl(String post_id) {
        return COMMUNITY_POST + post_id  + "/like";
    }

    /**
     * Comment likes use the COMMUNITY_COMMENT prefix instead of going through the post, so only
     * the comment id is needed.
     */
    public static String likeCommentUrl(String comment_id) {
        return COMMUNITY_COMMENT + comment_id  + "/like";
    }

    public static String getPostDetailUrl(String post_id) {
        return COMMUNITY_POST + post_id + "/ident";
    }

    /**
     * Builds a nested path. Post "p1" and comment "c2" give COMMUNITY_POST +
     * "p1/comment/c2/ident".
     */
    public static String getCommentReplyUrl(String post_id, String comment_id) {
        return COMMUNITY_POST + post_id + "/comment/" + comment_id + "/ident";
    }

    /**
     * 【获取锁的家庭成员URL】
     */
    public static String getLockFamilyMembers(String id) {
        // The family-member helpers share one lock prefix. Listing, adding and deleting differ
        // only in the trailing "members", "members/new" and "members/del".
        return GET_LOCKS_INFO + id + "/members";
    }

    /**
     * 【添加锁的家庭成员URL】
     */
    public static String addLockFamilyMember(String id) {
        return GET_LOCKS_INFO + id + "/members/new";
    }

    /**
     * 【删除锁的家庭成员URL】
     */
    public static String deleteFamilyMember(String id) {
        return GET_LOCKS_INFO + id + "/members/del";
    }

    /**
     * 【添加门禁卡】
     */
    public static String addLockKey(String id) {
        // The ic-key helpers take the lock id. Adding and deleting end in "new" and "del".
        return GET_LOCKS_INFO + id + "/ic-key/new";
    }
    public static String deleteLockKey(String id) {
        return GET_LOCKS_INFO + id + "/ic-key/del";
    }

    /**
     * The key identifier sits between "ic-key/" and "/ident". Lock "L" and key "k" give
     * GET_LOCKS_INFO + "L/ic-key/k/ident".
     */
    public static String updateLockKeyDesc(String id, String key) {
        return GET_LOCKS_INFO + id + "/ic-key/" + key + "/ident";
    }

    /**
     * 【开关开锁通知】
     */
    public static String getUnlockNotifyUrl(String id, String member_id) {
        // Addresses one member record of the lock. Lock "L" and member "m" give GET_LOCKS_INFO +
        // "L/members/m/ident".
        return GET_LOCKS_INFO + id + "/members/" + member_id + "/ident";
    }

    /**
     * GET_MALL_GOODS_DETAILS already ends in a slash, so unlike the order helper no separator is
     * added here.
     */
    public static String getMallGoodsDetailsUrl(String id) {
        return GET_MALL_GOODS_DETAILS + id + "/ident";
    }

    /**
     * GET_MALL_ORDERS has no trailing slash, so a slash is inserted before the id. The
     * help-article, topic and gateway helpers below do the same for their prefixes.
     */
    public static String getMallOrderDetailsUrl(String id) {
        return GET_MALL_ORDERS + "/" + id + "/ident";
    }

    public static String getHelpArticleDetailsUrl(String id) {
        return GET_HELP_ARTICLE + "/" + id + "/ident";
    }

    public static String getTopicDetailsUrl(String id) {
        return GET_TOPIC + "/" + id + "/ident";
    }

    public static String getTopicFollowUrl(String id) {
        return GET_TOPIC + "/" + id + "/follow";
    }

    public static String getTopicAnswerUrl(String topicId, String aTag) {
        // aTag is put into the s query parameter exactly as passed, after the topic id path
        // segment.
        return GET_TOPIC + "/" + topicId + "/answer?s=" + aTag;
    }

    public static String getTopicNewAnswerUrl(String topicId) {
        // Posting a new answer uses the same topic path with "/answer/new", so topic "t1" gives
        // GET_TOPIC + "/t1/answer/new".
        return GET_TOPIC + "/" + topicId + "/answer/new";
    }

    /**
     * Topic "t1" and answer "a9" give GET_TOPIC + "/t1/answer/a9/like".
     */
    public static String likeTopicAnswerUrl(String topicId, String answerId) {
        return GET_TOPIC + "/" + topicId + "/answer/" + answerId + "/like";
    }

    public static String getGatewayInfoUrl(String gateway_id) {
        // GET_GATEWAY has no trailing slash, so the gateway id is preceded by an inserted slash
        // and followed by "/ident".
        return GET_GATEWAY + "/" + gateway_id + "/ident";
    }

    /**
     * 【自动锁门时间】
     */
    public static String getLockBoltTimeoutUrl(String lockId) {
        // Lock timeout and lock detail URLs live under GET_DEVICE_LOCKS, "/1.0/device/locks",
        // which is a different path tree from GET_LOCKS_INFO.
        return GET_DEVICE_LOCKS + "/" + lockId + "/set-lock-bolt-timeout";
    }

    public static String getLockDetailsUrl(String id) {
        return GET_DEVICE_LOCKS + "/" + id + "/ident";
    }

    public static String getLockLogUrl(String id) {
        // Like getLockRecordUrl, this reads HOST at call time. It targets the same ic-key path
        // that addLockKey and deleteLockKey extend, but with no action segment after it.
        return HOST + "/1.0/locks/" + id + "/ic-key";
    }

}
