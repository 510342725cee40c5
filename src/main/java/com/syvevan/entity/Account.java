/*
 * Holds a signed-in account: profile fields copied from a User, plus a token, a superuser token
 * and an expiry value, each with a getter and setter. The User-based constructor fills the user
 * fields and tokens. The full constructor sets every field directly, including the id, which
 * otherwise keeps its default.
 */
package com.syvevan.entity;

public class Account {

    /**
     * Defaults to 1 for accounts built with the no-argument or User-based constructor. Only the
     * full constructor or setId changes it.
     */
    private Long id = 1L;
    private String userId;
    private String screenName;
    private String avatar;
    private String phone;
    /**
     * These are boxed Booleans, so they can stay null, as they do when the User-based constructor
     * gets a null user or the no-argument constructor is used.
     */
    private Boolean bindPhone;
    private Boolean bindWeixin;
    private Boolean setPwd;
    private String token;
    private String superuserToken;
    /**
     * A primitive long, so it reads 0 rather than null when never set.
     */
    private long expiresIn;

    public Account() {
    }

    /**
     * Accepts a null user: the profile fields then stay null, and only the two tokens and
     * expiresIn are assigned. The id keeps its default of 1.
     */
    public Account(User user, String token, String superuserToken, long expiresIn) {
        if (user != null) {
            this.userId = user.getId();
            this.screenName = user.getScreenName();
            this.avatar = user.getAvatar();
            this.phone = user.getPhone();
            this.bindPhone = user.isBindPhone();
            this.bindWeixin = user.isBindWeixin();
            this.setPwd = user.isSetPwd();
        }
        this.token = token;
        this.superuserToken = superuserToken;
        this.expiresIn = expiresIn;
    }

    /**
     * Copies every argument without checks, so passing a null id replaces the default of 1 with
     * null.
     */
    public Account(Long id, String userId, String screenName, String avatar,
                   String phone, Boolean bindPhone, Boolean bindWeixin, Boolean setPwd, String token,
                   String superuserToken, long expiresIn) {
        this.id = id;
        this.userId = userId;
        this.screenName = screenName;
        this.avatar = avatar;
        this.phone = phone;
        this.bindPhone = bindPhone;
        this.bindWeixin = bindWeixin;
        this.setPwd = setPwd;
        this.token = token;
        this.superuserToken = superuserToken;
        this.expiresIn = expiresIn;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSuperuserToken() {
        return superuserToken;
    }

    public void setSuperuserToken(String superuserToken) {
        this.superuserToken = superuserToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public Boolean getBindPhone() {
        return this.bindPhone;
    }

    public void setBindPhone(Boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public Boolean getBindWeixin() {
        return this.bindWeixin;
    }

    public void setBindWeixin(Boolean bindWeixin) {
        this.bindWeixin = bindWeixin;
    }

    public Boolean getSetPwd() {
        return this.setPwd;
    }

    public void setSetPwd(Boolean setPwd) {
        this.setPwd = setPwd;
    }
}
