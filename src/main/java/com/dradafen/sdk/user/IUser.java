/*
 * Account operations: sign-up, login by password or third party, verification codes, password
 * reset or change, name and icon updates, feedback upload, logout and disabling the account. Each
 * answers through a ResultCallBack, and callers can register and unregister an
 * OnUserStatusListener.
 */
package com.dradafen.sdk.user;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.model.UserModel;
import java.io.File;

public interface IUser {

    void ThirdPartyLogin(String thirdParty, String authCode, String nickName, ResultCallBack<UserModel> callBack);

    void accountDisable(ResultCallBack callBack);

    /**
     * type picks whether the code is for sign-up or for password recovery.
     */
    void getAccountCheckCode(String account, CheckType type, ResultCallBack callBack);

    void login(String account, String passWord, String countryCode, ResultCallBack<UserModel> callBack);

    void logout(ResultCallBack callBack);

    void register(String account, String countryCode, String code, String passWord, ResultCallBack<UserModel> callBack);

    /**
     * Same as the other register, plus an accountType string.
     */
    void register(String account, String countryCode, String code, String passWord, String accountType, ResultCallBack<UserModel> callBack);

    void registerUserStatusListener(OnUserStatusListener onUserStatusListener);

    void resetPassword(String account, String countryCode, String code, String passWord, ResultCallBack callBack);

    void unRegisterUserStatusListener(OnUserStatusListener onUserStatusListener);

    /**
     * updateUserFeedback and updateUserIcon each send a File.
     */
    void updateUserFeedback(File file, ResultCallBack callBack);

    void updateUserIcon(File file, ResultCallBack callBack);

    void updateUserName(String userName, ResultCallBack callBack);

    void updateUserPassword(String oldPassWord, String newPassWord, ResultCallBack callBack);
}
