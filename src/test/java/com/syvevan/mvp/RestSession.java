package com.syvevan.mvp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.common.NetworkPort;
import com.syvevan.utils.CRequest;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stub.restserver.RestServer;

/**
 * Test helper: a signed-in user of the REST stand-in, for driving the presenters of this part.
 */
public final class RestSession {
    private RestSession() {
    }

    /** Runs the main looper until the condition holds (the presenters answer on the main thread). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        if (!done.call()) {
            throw new AssertionError("no answer from the REST stand-in");
        }
    }

    /** Sends a request outside the presenters (setting up what the test needs) and returns the body. */
    public static String call(Request<String, ?> request) throws Exception {
        final String[] body = new String[1];
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> r) {
                r.headers("X-Signature", CRequest.getSignature(r));
            }

            @Override
            public void onSuccess(Response<String> response) {
                body[0] = response.body();
            }

            @Override
            public void onError(Response<String> response) {
                body[0] = "";
            }
        });
        await(() -> body[0] != null);
        return body[0];
    }

    /** Starts the REST stand-in with nobody signed in. */
    public static RestServer start() throws Exception {
        RestServer rest = new RestServer();
        rest.start();
        OkGo.getInstance().init(RuntimeEnvironment.getApplication()).setOkHttpClient(new OkHttpClient.Builder().build());
        OkGo.getInstance().getCommonHeaders().remove("Authorization");
        return rest;
    }

    /** Signs up and logs in a phone, and sends its token with every later request; returns the token. */
    public static String login(RestServer rest, String phone) throws Exception {
        OkGo.getInstance().getCommonHeaders().remove("Authorization");
        String key = new JSONObject(call(OkGo.<String>post(NetworkPort.POST_GET_SMS)
                .upJson(new JSONObject().put("phone", phone).put("action", "signup")))).getString("key");
        call(OkGo.<String>post(NetworkPort.POST_SIGNUP).upJson(new JSONObject().put("phone", phone)
                .put("password", "abc12345").put("captcha_key", key).put("captcha_code", rest.state.lastSmsCode(phone))));
        StringBuilder plain = new StringBuilder(new JSONObject().put("phone", phone).put("password", "abc12345").toString());
        int pad = 16 - plain.length() % 16;
        for (int i = 0; i < pad; i++) {
            plain.append((char) pad);
        }
        String body = ConvertUtils.bytes2String(EncryptUtils.encryptAES2Base64(ConvertUtils.string2Bytes(plain.toString()),
                ConvertUtils.string2Bytes("REPLACE_WITH_32_BYTE_AES_KEY_XXX"), "AES/ECB/NoPadding", null));
        JSONObject login = new JSONObject(call(OkGo.<String>post(NetworkPort.POST_LOGIN).upJson(new JSONObject().put("body", body))));
        use(login.getString("token"));
        return login.getString("token");
    }

    /** Acts as the user of this token from now on. */
    public static void use(String token) {
        OkGo.getInstance().getCommonHeaders().put("Authorization", "token " + token);
    }

    /** Registers a new lock with this user as its admin (what binding a lock does) and returns its id. */
    public static String addLock(String mac) throws Exception {
        call(OkGo.<String>post(NetworkPort.POST_ADD_ADMIN).upJson("{\"lock\":{\"room_id\":5,\"name\":\"Front door\","
                + "\"for_business\":false,\"model\":\"ISE010\",\"mac_address\":\"" + mac + "\",\"type\":0,"
                + "\"protocol_version\":\"3\",\"features\":{\"password\":{\"available\":true,\"version\":1}}}}"));
        return myKey(mac).getJSONObject("lock").getString("id");
    }

    /** The current user's key on the lock with this MAC address. */
    public static JSONObject myKey(String mac) throws Exception {
        JSONArray keys = new JSONObject(call(OkGo.<String>get(NetworkPort.getKeysList()))).getJSONArray("keys");
        for (int i = 0; i < keys.length(); i++) {
            if (mac.equals(keys.getJSONObject(i).getJSONObject("lock").optString("mac_address"))) {
                return keys.getJSONObject(i);
            }
        }
        throw new AssertionError("no key on " + mac);
    }
}
