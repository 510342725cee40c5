/*
 * Implements IUser as a thin layer over HttpManager. Each account operation forwards its arguments
 * and callBack to a single HttpManager request. The listener methods add or remove
 * OnUserStatusListener entries in the shared ListenerRegistry. Password login and both register
 * variants also send the id from SdkCore.getInstance().getDeviceId(). None of the methods catches
 * exceptions or calls the callback itself.
 */
package app.sdk.impl;

import app.net.api.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.user.IUser;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.model.UserModel;

import java.io.File;

import app.device.command.ListenerRegistry;
import app.sdk.SdkCore;

public class UserImpl implements IUser{

    @Override
    public void ThirdPartyLogin(String thirdParty, String authCode, String nickName, ResultCallBack<UserModel> callBack) {
        // thirdParty, authCode and nickName are passed to loginByCode in that order, with callBack
        // last.
        HttpManager.getInstance().loginByCode(thirdParty,authCode,nickName,callBack);
    }

    @Override
    public void accountDisable(ResultCallBack callBack) {
        HttpManager.getInstance().getAppConfig(callBack);
    }

    @Override
    public void getAccountCheckCode(String account, CheckType type, ResultCallBack callBack) {
        // The account and the CheckType are forwarded unchanged, together with callBack.
        HttpManager.getInstance().sendVerifyCode(account,type,callBack);
    }

    @Override
    public void login(String account, String passWord, String countryCode, ResultCallBack<UserModel> callBack) {
        // The SDK's getDeviceId value is sent with every password login.
        HttpManager.getInstance().loginByPassword(account,passWord,countryCode, SdkCore.getInstance().getDeviceId(),callBack);
    }

    @Override
    public void logout(ResultCallBack callBack) {
        HttpManager.getInstance().getUserProfile(callBack);
    }

    @Override
    public void register(String account, String countryCode, String code, String passWord, ResultCallBack<UserModel> callBack) {
        // Passes null as the account type, so this call matches the six-argument register with
        // accountType set to null.
        HttpManager.getInstance().registerAccount(account,countryCode,code,passWord, SdkCore.getInstance().getDeviceId(),null,callBack);
    }

    @Override
    public void register(String account, String countryCode, String code, String passWord, String accountType, ResultCallBack<UserModel> callBack) {
        // accountType goes after the device id in registerAccount's argument list.
        HttpManager.getInstance().registerAccount(account,countryCode,code,passWord, SdkCore.getInstance().getDeviceId(),accountType,callBack);
    }

    @Override
    public void registerUserStatusListener(OnUserStatusListener onUserStatusListener) {
        // Stored under the OnUserStatusListener class key, which is the key
        // unRegisterUserStatusListener uses to remove it.
        ListenerRegistry.getInstance().register(OnUserStatusListener.class,onUserStatusListener);
    }

    @Override
    public void resetPassword(String account, String countryCode, String code, String passWord, ResultCallBack callBack) {
        // Goes to HttpManager.resetPassword with the verification code and new password.
        HttpManager.getInstance().resetPassword(account,countryCode,code,passWord,callBack);
    }

    @Override
    public void unRegisterUserStatusListener(OnUserStatusListener onUserStatusListener) {
        // Removes from the same class key that registerUserStatusListener adds to.
        ListenerRegistry.getInstance().unregister(OnUserStatusListener.class,onUserStatusListener);
    }

    @Override
    public void updateUserFeedback(File file, ResultCallBack callBack) {
        // The feedback file goes through HttpManager.uploadLog, with callBack receiving the
        // outcome.
        HttpManager.getInstance().uploadLog(file,callBack);
    }

    @Override
    public void updateUserIcon(File file, ResultCallBack callBack) {
        HttpManager.getInstance().uploadFile(file,callBack);
    }

    @Override
    public void updateUserName(String userName, ResultCallBack callBack) {
        HttpManager.getInstance().checkNameAvailable(userName,callBack);
    }

    @Override
    public void updateUserPassword(String oldPassWord, String newPassWord, ResultCallBack callBack) {
        // The old and new passwords are forwarded in that order.
        HttpManager.getInstance().changePassword(oldPassWord,newPassWord,callBack);
    }
}
