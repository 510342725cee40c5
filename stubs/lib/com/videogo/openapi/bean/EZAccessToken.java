// Stand-in for the EZVIZ SDK access token.
package com.videogo.openapi.bean;

public class EZAccessToken {
    private final String accessToken;
    private final long expire;

    public EZAccessToken(String accessToken, long expire) {
        this.accessToken = accessToken;
        this.expire = expire;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Expiry time in epoch milliseconds.
     */
    public long getExpire() {
        return expire;
    }
}
