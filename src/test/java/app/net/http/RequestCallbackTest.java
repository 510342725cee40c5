/*
 * Checks the JSON envelope that RequestBodyUtil builds around each cloud request, how
 * RequestCallback turns replies into handleError calls, and how the SDK signs the user out when
 * the cloud rejects the session. The listener registered in setUp feeds two counters. The session
 * tests make one home-list call through homeListError and then poll until the matching counter has
 * moved and the stored token has been cleared. Each test also asserts that the other counter
 * stayed at zero, so an expiry and a sign-in elsewhere are never reported as each other.
 */
package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.SdkHarness;
import com.dradafen.sdk.SdkHarness.Result;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.UserModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.net.body.RequestBodyUtil;
import app.sdk.SdkCore;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/**
 * The envelope every cloud call travels in, and the session rules the SDK applies to replies.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCallbackTest {

    /**
     * Counts onUserOverdue calls. JUnit makes a new instance for each test, so both counters start
     * at 0 in every test.
     */
    final AtomicInteger overdue = new AtomicInteger();
    final AtomicInteger elsewhere = new AtomicInteger();

    @Before
    public void setUp() {
        // The harness is set up before anything reaches SYSdk, because the listener below is
        // registered on SYSdk's user instance.
        SdkHarness.init();
        SYSdk.getUserInstance().registerUserStatusListener(new OnUserStatusListener() {
            public void onUserInfoChanged() {}
            public void onUserDiffLogin() {
                elsewhere.incrementAndGet();
            }
            public void onUserOverdue() {
                overdue.incrementAndGet();
            }
            public void onUserNotice(MessageNotice messageNotice) {}
        });
    }

    /**
     * Makes one getHomeList call and returns the error code the Result recorded as a string. The
     * session tests compare it with the cloud's rejection code.
     */
    static String homeListError() {
        Result<List<HomeModel>> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList(homes);
        return homes.error();
    }

    @Test
    public void expiredTokenSignsTheUserOut() {
        UserModel user = SdkHarness.signUpAndIn("pw");
        // The cloud now rejects this token, so the next call is refused with 10184.
        SdkHarness.cloud().expire(user.getLoginToken());
        assertEquals("10184", homeListError());
        // The sign-out follows the error reply rather than happening inside it. The test therefore
        // polls for up to 5000 until the overdue callback has fired exactly once and the SDK's
        // token is empty.
        SdkHarness.waitFor(() -> overdue.get() == 1 && SdkCore.getInstance().getUserToken().isEmpty(), 5000);
        assertEquals(0, elsewhere.get());
    }

    @Test
    public void signingInElsewhereSignsThisPhoneOut() throws Exception {
        UserModel user = SdkHarness.signUpAndIn("pw");
        // the same account signs in on another phone
        JSONObject login = new JSONObject().put("account", user.getCellIphone()).put("password", "pw");
        // The body is built exactly as the SDK builds it, with a null token as on a fresh phone.
        // It is then served straight to the cloud as another phone's sign-in to the same account,
        // which makes the cloud refuse this phone's session with 10100.
        Buffer body = new Buffer();
        RequestBodyUtil.buildSdkRequestBody(null, login).writeTo(body);
        SdkHarness.cloud().serve("u-app/auth/sy/v1/user/encryption/userLogin.do", body.readUtf8());
        assertEquals("10100", homeListError());
        // This rejection must reach onUserDiffLogin, not onUserOverdue, and must also clear the
        // stored token.
        SdkHarness.waitFor(() -> elsewhere.get() == 1 && SdkCore.getInstance().getUserToken().isEmpty(), 5000);
        assertEquals(0, overdue.get());
    }

    @Test
    public void theEnvelopeAndItsReplies() throws Exception {
        UserModel user = SdkHarness.signUpAndIn("pw");
        Buffer body = new Buffer();
        // Parses the envelope for a token and a payload of {"hid":7}: hA is 10000, hB is a
        // positive number, hC is the token, hG holds the payload as a nested object, and hH is
        // "0.0.1".
        RequestBodyUtil.buildSdkRequestBody(user.getLoginToken(), new JSONObject().put("hid", 7)).writeTo(body);
        JsonObject request = JsonParser.parseString(body.readUtf8()).getAsJsonObject();
        assertEquals(10000, request.get("hA").getAsInt());
        assertTrue(request.get("hB").getAsLong() > 0);
        assertEquals(user.getLoginToken(), request.get("hC").getAsString());
        assertEquals(7, request.getAsJsonObject("hG").get("hid").getAsInt());
        assertEquals("0.0.1", request.get("hH").getAsString());
        Buffer anonymous = new Buffer();
        // With a null token the hC key is left out entirely, rather than sent empty.
        RequestBodyUtil.buildSdkRequestBody(null, new JSONObject()).writeTo(anonymous);
        assertTrue(!JsonParser.parseString(anonymous.readUtf8()).getAsJsonObject().has("hC"));

        // Holds what the last handleError call received: slot 0 is "ok" when the throwable was
        // null and "error" otherwise, and slots 1 and 2 are the code and the message.
        String[] seen = new String[3];
        RequestCallback callback = new RequestCallback() {
            @Override
            public void handleError(Throwable throwable, String code, String msg) {
                seen[0] = throwable == null ? "ok" : "error";
                seen[1] = code;
                seen[2] = msg;
            }
        };
        MediaType json = MediaType.parse("application/json");
        // A reply with hRA "1" counts as success. It still arrives through handleError, but with a
        // null throwable, the hRC data as JSON text in the code slot, and a null message.
        callback.onResponse(null, Response.success("{\"hRA\":\"1\",\"hRC\":{\"hid\":7},\"hRD\":\"ok\"}"));
        assertEquals("ok", seen[0]);
        assertEquals("{\"hid\":7}", seen[1]);
        assertNull(seen[2]);
        // Any other hRA is a failure: the code slot gets hRA ("10002") and the message slot gets
        // hRD.
        callback.onResponse(null, Response.success("{\"hRA\":\"10002\",\"hRC\":null,\"hRD\":\"home 7 not found\"}"));
        assertEquals("error", seen[0]);
        assertEquals("10002", seen[1]);
        assertEquals("home 7 not found", seen[2]);
        // An HTTP error such as 404 is reported with code "105", whatever the body says.
        callback.onResponse(null, Response.<String>error(404, ResponseBody.create(json, "")));
        assertEquals("105", seen[1]);
        // A body that is not JSON is reported with code "100".
        callback.onResponse(null, Response.success("not json"));
        assertEquals("100", seen[1]);
    }
}
