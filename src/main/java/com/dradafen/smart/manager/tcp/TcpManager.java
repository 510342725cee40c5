/*
 * Keeps at most one TCPClient per device id in tcpMap and drives connects, removals and delayed
 * reconnects. connectTcp() replaces any client for the id and runs the new one on SdkCore's thread
 * pool. Clients and handlers request teardown by posting MESSAGE_WHAT_REMOVE_CONNECT through
 * sendMessage(). The main-looper Handler turns that into removeTcp(), which may post
 * MESSAGE_WHAT_RE_CONNECT four seconds later so that connectTcp() runs again. The methods that
 * change tcpMap are synchronized on the instance, so they serialize with the Handler's calls.
 */
package com.dradafen.smart.manager.tcp;

import app.sdk.SdkCore;
import app.cmd.packet.DeviceDataManager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TcpManager {
    public static final String TAG = "TcpManager";
    /**
     * Every connection uses this port; only the IP differs per device.
     */
    public static final int tcpPort  = 5000;
    public static volatile TcpManager instance;
    /**
     * Keyed by device id; concurrent because unsynchronized readers such as isTcpConnected() and
     * getSocketByDid() run beside the synchronized writers.
     */
    public ConcurrentHashMap<Integer, ITCPClient> tcpMap = new ConcurrentHashMap<>();

    public static final int MESSAGE_WHAT_REMOVE_CONNECT = 1;
    public static final int MESSAGE_WHAT_RE_CONNECT = 2;
    /**
     * Milliseconds, 4000, between a removal and the reconnect attempt.
     */
    public static final int DELAY = 1000 * 4;

    public synchronized void cleanTcpData(){
        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "cleanTcpData() called");
        try{
            DeviceDataManager.getInstance().markNonMeshOffline();
            for(Map.Entry<Integer, ITCPClient> entry : tcpMap.entrySet()) {
                ITCPClient client = entry.getValue();
               // closeSelf() sets each client's isStoped, so their run() methods finish without
               // posting removals. Pending messages are cleared next so that nothing queued
               // earlier revives a device.
               client.closeSelf();
            }
            tcpMap.clear();
            mHandler.removeMessages(MESSAGE_WHAT_RE_CONNECT);
            mHandler.removeMessages(MESSAGE_WHAT_REMOVE_CONNECT);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public synchronized void  connectTcp(int did, String ip, boolean supportHeart){
        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "connectTcp() called with: did = [" + did + "], ip = [" + ip + "]"+" tcpMap.size=["+tcpMap.size()+"]");
        try{
            // A null or empty IP is ignored and nothing is stored.
            if( !TextUtils.isEmpty(ip) ){
                if(tcpMap.containsKey(did)){
                    ITCPClient oldTcpClient = tcpMap.get(did);
                    if(oldTcpClient!=null){
                        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "connectTcp() tcpMap.containsKey(did):closeSelf did = [" + did + "], ip = [" + ip + "] ");
                        // Stopping the old client first keeps its run() from posting a removal for
                        // this id, which would otherwise tear down the new client.
                        oldTcpClient.closeSelf();
                    }
                    tcpMap.remove(did);
                }
                ITCPClient tcpClient = new TCPClient(ip, tcpPort,did,supportHeart);
                tcpMap.put(did,tcpClient);
                // run() blocks for the life of the connection, so each live device holds one pool
                // thread.
                SdkCore.getInstance().threadPool.execute(tcpClient);

                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceById(did);
                if(deviceModel !=null){
                    deviceModel.setDeviceIp(ip);
                }

            }else{
                LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "connectTcp() ip isEmpty");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    public synchronized void removeTcp(int did){
        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "removeTcp() called with: did = [" + did + "]");
        ITCPClient tcpClient = tcpMap.get(did);
        if(tcpClient != null){
            tcpClient.closeSelf();
        }
        tcpMap.remove(did);
        DeviceModel deviceModel  = DeviceDataManager.getInstance().getDeviceById(did);
        // A reconnect is scheduled only when the device model exists and asks for one.
        if(deviceModel != null&&deviceModel.isNeedReconnectTcp()){
            sendMessage(MESSAGE_WHAT_RE_CONNECT,did,DELAY);
        }
    }

    public synchronized void sendTcp(int did,String newCmd){
        try{
            if( tcpMap.containsKey(did) ){
                // An unknown id only logs; a client without an active channel drops the data
                // inside send().
                tcpMap.get(did).send(newCmd);
            }else{
                LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "sendTcp did = " + did + " is not exist");

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static TcpManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (TcpManager.class) {
                if (instance == null) {
                    instance = new TcpManager();
                }
            }
        }
        return instance;
    }

    public String getDeviceIp(int deviceId) {
        // The empty string means no client or not connected.
        if( tcpMap.containsKey(deviceId)){
            ITCPClient tcpClient = tcpMap.get(deviceId);
            if(tcpClient!=null&&tcpClient.isConnected()){
                return tcpClient.getDeviceIp();
            }
        }
        return "";
    }


    /**
     * Runs on the main looper, so removals and reconnects requested from Netty and pool threads
     * are serialized there.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_RE_CONNECT:
                    LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "handleMessage() called with: msg = [ MESSAGE_WHAT_RE_CONNECT ]");
                    int did = (int) msg.obj;
                    // With no network the reconnect is abandoned, not rescheduled.
                    if (!SdkCore.getInstance().isNetworkConnected()){
                        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "Wifi未连接，不再重连设备 did1=" + did);
                        return;
                    }

                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceById(did);
                    ITCPClient client = tcpMap.get(did);
                    // A client already in the map means a new connection began since the removal,
                    // so no second one is started.
                    if(deviceModel!=null&&client==null){
                        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "handleMessage() called with: MESSAGE_WHAT_RE_CONNECT deviceModel != null && client == null) ");
                        connectTcp(did, deviceModel.getDeviceIp(),deviceModel.supportHeart());
                    }else{
                        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "handleMessage() called with: MESSAGE_WHAT_RE_CONNECT 不再重连 当前已有连接");
                    }

                    break;
                case MESSAGE_WHAT_REMOVE_CONNECT:
                    LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "handleMessage() called with: msg = [ MESSAGE_WHAT_REMOVE_CONNECT ]");
                    removeTcp((int) msg.obj);
                    break;
            }

        }
    };

    public Handler getHandler() {
        return mHandler;
    }

    public ITCPClient getSocketByDid(int did) {
        return tcpMap.get(did);
    }

    public boolean isTcpConnected(int did) {
        if( tcpMap.containsKey(did) ){
            ITCPClient socket = tcpMap.get(did);
            if(socket!=null&&socket.isConnected()){
                return true;
            }
        }
        return false;
    }

    public synchronized void sendMessage(int what,Object obj,int delayTime) {

        // Any pending message with this what and obj is removed first. A delayTime of 0 posts at
        // once; any other value delays by that many milliseconds.
        mHandler.removeMessages(what, obj);

        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        if (delayTime != 0) {
            mHandler.sendMessageDelayed(message, delayTime);
        } else {
            mHandler.sendMessage(message);
        }

    }

}
