/*
 * Checks CRequest.getSignature against a value recomputed here from the exact string that should
 * be hashed, for OkGo GET, POST, PUT and DELETE requests on NetworkPort.HOST. Because each case
 * spells out that string, any change to pair order, empty-pair filtering, or which bodies are
 * included shows up as a mismatch.
 */
package com.syvevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.lzy.okgo.OkGo;
import com.syvevan.common.NetworkPort;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.MediaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The X-Signature header: "1|" + the first 16 hex digits of md5(METHOD + path + sorted non-empty
 * query pairs + raw body), where form and jpeg bodies are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class CRequestSignatureTest {

    /**
     * Recomputes the header value. The MD5 is read as an unsigned BigInteger and zero-padded to 32
     * hex digits, so leading zero bytes keep their place; then the first 16 digits are kept.
     */
    private static String expected(String signed) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        return "1|" + String.format("%032x", new BigInteger(1, md5)).substring(0, 16);
    }

    @Test
    public void queryPairsAreSortedAndEmptyOnesDropped() throws Exception {
        // The empty= pair is dropped and node_id sorts before p, which gives "node_id=abc&p=2"
        // joined straight after the path with no "?".
        String url = NetworkPort.HOST + "/1.0/community/post?p=2&node_id=abc&empty=";
        assertEquals(expected("GET/1.0/community/postnode_id=abc&p=2"),
                CRequest.getSignature(OkGo.<String>get(url)));
        // the order of the pairs in the url does not matter
        assertEquals(CRequest.getSignature(OkGo.<String>get(url)),
                CRequest.getSignature(OkGo.<String>get(NetworkPort.HOST + "/1.0/community/post?node_id=abc&p=2")));
    }

    @Test
    public void jsonBodyIsSignedButJpegBodyIsNot() throws Exception {
        String url = NetworkPort.HOST + "/1.0/account/update-profile";
        String json = "{\"screen_name\":\"Ann\"}";
        assertEquals(expected("POST/1.0/account/update-profile" + json),
                CRequest.getSignature(OkGo.<String>post(url).upJson(json)));
        assertNotEquals(CRequest.getSignature(OkGo.<String>post(url).upJson(json)),
                CRequest.getSignature(OkGo.<String>post(url).upJson("{\"screen_name\":\"Bob\"}")));

        String image = NetworkPort.HOST + "/1.0/account/update-profile-image";
        // The jpeg bytes are left out entirely, so the signed string is only the method and the
        // path.
        assertEquals(expected("POST/1.0/account/update-profile-image"),
                CRequest.getSignature(OkGo.<String>post(image).upBytes(new byte[]{1, 2, 3}, MediaType.parse("image/jpeg"))));
    }

    @Test
    public void methodIsPartOfTheSignature() throws Exception {
        String url = NetworkPort.HOST + "/1.0/community/post/7/like";
        assertEquals(expected("DELETE/1.0/community/post/7/like"), CRequest.getSignature(OkGo.<String>delete(url)));
        // Same path with a different method: the hashes differ because the method leads the signed
        // string.
        assertNotEquals(CRequest.getSignature(OkGo.<String>delete(url)), CRequest.getSignature(OkGo.<String>put(url)));
    }
}
