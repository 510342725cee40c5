package app.sdk.impl;

import app.net.api.HttpManager;
import app.sdk.SdkCore;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.IWisdom;
import com.dradafen.sdk.wisdom.OnWisdomStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomTimingStatusListener;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.dradafen.smart.common.LogUtil;

import java.util.List;

import app.device.command.ListenerRegistry;

/**
 * 智慧管理实现类
 */
public class WisdomImpl implements IWisdom {
    // 执行智慧时的发包次数
    public int repeatCount = 3;
    /**
     * 添加智慧管理
     */
    @Override
    public void addWisdom(WisdomModel wisdomModel, ResultCallBack<WisdomModel> callBack) {
        // No try/catch anywhere in this class, so exceptions from HttpManager reach the caller.
        HttpManager.getInstance().addWisdom(wisdomModel,callBack);
    }

    /**
     * 添加一个执行时间
     *
     * @param wid         智慧管理sno
     * @param status      启用状态
     * @param executeTime 执行时间
     * @param callBack    结果回调
     */
    @Override
    public void addWisdomTiming(int wid, int status, String executeTime, ResultCallBack<String> callBack) {
        // wid is an int in the timing methods but a long in switchWisdom, updateWisdomName and
        // updateWisdomSupportHomePage. Callers holding a long must narrow it for these.
        HttpManager.getInstance().addWisdomTime(wid,status,executeTime,callBack);
    }

    /**
     * 修改一个智慧管理的定时状态
     *
     * @param wid      智慧管理sno
     * @param status   启用状态
     * @param callBack 结果回调
     */
    @Override
    public void changeWisdomTimingStatus(int wid, int status, ResultCallBack<Boolean> callBack) {
        HttpManager.getInstance().updateWisdomStatus(wid,status,callBack);
    }

    /**
     * 删除智慧管理
     *
     * @param rsn      场景rsn
     * @param callBack 回调结果
     */
    @Override
    public void deleteWisdom(long rsn, ResultCallBack callBack) {
        // Deletion goes through HttpManager.getSortDetail with the rsn, and the callback receives
        // whatever that request returns.
        HttpManager.getInstance().getSortDetail(rsn,callBack);
    }

    /**
     * 删除一个智慧管理的定时。
     *
     * @param executeTimeStamp 执行时间戳
     * @param callBack         结果回调
     */
    @Override
    public void deleteWisdomTiming(int executeTimeStamp, ResultCallBack<Boolean> callBack) {
        // Timings are removed by their execute timestamp, not by wid.
        HttpManager.getInstance().deleteWisdomTiming(executeTimeStamp,callBack);
    }

    /**
     * 查询自动化支持的设备列表
     * @param did         设备id
     * @param remoteEwpid 远程WEPA ID
     * @param callBack    结果回调
     */
    @Override
    public void getAutoGroupDeviceList(long did, int remoteEwpid, ResultCallBack<List<WisdomImplement>> callBack) {
        HttpManager.getInstance().getWisdomImplements(did,remoteEwpid,callBack);
    }

    /**
     * 获取智慧管理列表
     * @param callBack 回调结果
     */
    @Override
    public void getWisdomList(QueryWisdomParameter parameter, ResultCallBack<List<WisdomModel>> callBack) {
        HttpManager.getInstance().queryWisdomList(parameter,callBack);
    }

    /**
     * 获取智慧管理定时列表
     *
     * @param wid      智慧管理sno
     * @param callBack 结果回调
     */
    @Override
    public void getWisdomTimingList(int wid, ResultCallBack<List<WisdomTimeInfo>> callBack) {
        HttpManager.getInstance().getWisdomTimes(wid,callBack);
    }

    /**
     * 注册智慧管理状态变更监听
     *
     * @param onWisdomStatusListener 智慧状态监听
     */
    @Override
    public void registerWisdomStatusListener(OnWisdomStatusListener onWisdomStatusListener) {
        // Registered under OnWisdomStatusListener.class, and unRegisterWisdomStatusListener
        // removes under that same key.
        ListenerRegistry.getInstance().register(OnWisdomStatusListener.class,onWisdomStatusListener);
    }

    /**
     * 注册智慧管理定时状态变更监听
     *
     * @param onWisdomTimingStatusListener 智慧定时监听
     */
    @Override
    public void registerWisdomTimingStatusListener(OnWisdomTimingStatusListener onWisdomTimingStatusListener) {
        // Timing listeners use their own OnWisdomTimingStatusListener.class key, separate from
        // status listeners.
        ListenerRegistry.getInstance().register(OnWisdomTimingStatusListener.class,onWisdomTimingStatusListener);
    }

    /**
     * 启用或停用智慧管理
     *
     * @param wid      智慧管理sno
     * @param status   是否启用
     * @param callBack 回调结果
     */
    @Override
    public void switchWisdom(long wid, boolean status, ResultCallBack callBack) {
        // The boolean status is handed to updateItemStatus without converting it to an int, unlike
        // the timing methods.
        HttpManager.getInstance().updateItemStatus(wid,status,callBack);
    }

    /**
     * 注销智慧管理状态变更监听
     *
     * @param onWisdomStatusListener 智慧变更监听
     */
    @Override
    public void unRegisterWisdomStatusListener(OnWisdomStatusListener onWisdomStatusListener) {
        ListenerRegistry.getInstance().unregister(OnWisdomStatusListener.class,onWisdomStatusListener);
    }

    /**
     * 注销智慧管理定时状态变更监听
     *
     * @param onWisdomTimingStatusListener 智慧定时监听
     */
    @Override
    public void unRegisterWisdomTimingStatusListener(OnWisdomTimingStatusListener onWisdomTimingStatusListener) {
        ListenerRegistry.getInstance().unregister(OnWisdomTimingStatusListener.class,onWisdomTimingStatusListener);
    }

    /**
     * 编辑智慧管理
     * @param wisdomModel 完整的wisdommodel
     * @param callBack 回调结果
     */
    @Override
    public void updateWisdom(WisdomModel wisdomModel, ResultCallBack callBack) {
        HttpManager.getInstance().saveWisdom(wisdomModel,callBack);
    }

    /**
     * 修改智慧管理名字
     * @param wid 智慧管理sno
     * @param name 智慧管理名
     * @param callBack 回调结果
     */
    @Override
    public void updateWisdomName(long wid, String name, ResultCallBack callBack) {
        HttpManager.getInstance().updateWisdomName(wid,name,callBack);
    }

    /**
     * 修改智慧是否在首页显示
     *
     * @param wid       智慧管理sno
     * @param name      名字
     * @param supported 是否支持显示
     * @param callBack  回调
     */
    @Override
    public void updateWisdomSupportHomePage(long wid, String name, int supported, ResultCallBack callBack) {
        HttpManager.getInstance().updateWisdomHomePage(wid,name,supported,callBack);
    }

    /**
     * 修改智慧管理的定时
     * @param wid 智慧管理sno
     * @param status 启用状态
     * @param executeTime 执行时间
     * @param callBack 结果回调
     */
    @Override
    public void updateWisdomTiming(int wid, int status, String executeTime, ResultCallBack<Boolean> callBack) {
        HttpManager.getInstance().updateWisdomTime(wid,status,executeTime,callBack);
    }
    
    /**
     * 执行智慧及其绑定的智慧
     */
    @Override
    public void executeWisdom(WisdomModel wisdomModel){
        // A null model is only logged, and the caller gets no signal because this method has no
        // callback.
        if(wisdomModel == null){
            LogUtil.e("WisdomImpl", "executeWisdom: wisdomModel为null");
            return;
        }
        // Runs on the shared SdkCore thread pool, so this returns before any packet goes out.
        // WisdomExecuteTask reads repeatCount when it runs, so a later change still applies, and
        // each wid costs at least 100 ms per round.
        SdkCore.getInstance().threadPool.execute(new WisdomExecuteTask(this, wisdomModel));
    }
}
