/*
 * Handles one device connection's events on the Netty event loop, passing received text to
 * ParseManager and keeping the device's online state in DeviceDataManager current. channelActive()
 * hands the context to the owning TCPClient. channelRead() marks the device locally online on any
 * data, then either dispatches whole frames (heartbeat mode) or reassembles JSON that arrived
 * split across reads. Idle timeouts and exceptions go through closeClient(). That method does not
 * close the socket itself; it posts MESSAGE_WHAT_REMOVE_CONNECT so that TcpManager.removeTcp()
 * closes the client on the main looper.
 */
package com.dradafen.smart.manager.tcp;

import app.sdk.SdkCore;
import app.device.command.ListenerRegistry;
import app.cmd.packet.CommandBuilder;
import app.cmd.packet.DeviceDataManager;
import app.device.command2.ParseManager;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class TCPHandler extends ChannelInboundHandlerAdapter {
    public static final String TAG = "TCPHandler";
    public int deviceId ;
    /**
     * Holds text from reads that did not parse as JSON alone; used only without heartbeat, with
     * count tracking how many reads it holds.
     */
    public StringBuffer halfMsg = new StringBuffer();
    public int count ;
    public TCPClient mTCPClient;

    public TCPHandler(TCPClient tcpClient){
        mTCPClient = tcpClient;
        deviceId = mTCPClient.getDeviceId();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        ctx.fireChannelActive();
        if(mTCPClient!=null){
            mTCPClient.active(ctx);
            // Heartbeat devices are not marked online here: a heartbeat goes out at once and the
            // first data back in channelRead() sets local online status.
            if(!mTCPClient.isSupportHeart()){
                //如果不支持心跳，更新本地状态
                updateDeviceLocalOnLine();
            }else{
                String cmd = CommandBuilder.buildHeartbeatCommand(deviceId);
                mTCPClient.send(cmd);
            }
        }

        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "channelActive() called with: did=[" + deviceId + "] ctx = [" + ctx + "]");

    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        super.channelRead(ctx, msg);
        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "channelRead() called with: did=[" + deviceId + "] ctx = [" + ctx + "], msg = [" + msg + "]");
        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "TCP消息:" + msg);
        if("\r\n".equalsIgnoreCase(msg.toString())){
            return;
        }
        try{
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceById(deviceId);
            // Any received data counts as proof of life, so a device not yet at local status 1 is
            // set to it.
            if(deviceModel!=null&&deviceModel.getLocalStatus()!=1){
                updateDeviceLocalOnLine();
                LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "channelRead() called with:  tcp连接有数据交互，更新设备为本地在线状态");
            }
            // The heartbeat pipeline has already split frames on CRLF, so each msg is one whole
            // message.
            if(mTCPClient.isSupportHeart()){
                ParseManager.getInstance().dispatchMessage(msg.toString(),2);
            }else{
                // A read that parses alone is dispatched without touching halfMsg.
                if(isFormatJson(msg.toString())){
                    ParseManager.getInstance().dispatchMessage(msg.toString(),2);
                    LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "channelRead() isFormatJson(halfMsg.toString() 113");
                }else{
                    // One message may span reads. Trace: read A fails, so count is 1 and halfMsg
                    // holds A. Read B fails alone, so count is 2 and halfMsg holds A+B. If A+B
                    // parses it is dispatched; otherwise count>1 clears both. A message spread
                    // over three or more reads is therefore lost.
                    count++;
                    halfMsg.append(msg.toString());
                    if(isFormatJson(halfMsg.toString())){
                        ParseManager.getInstance().dispatchMessage(halfMsg.toString(),2);
                        halfMsg.setLength(0);
                        count = 0;
                        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "channelRead() line 120");
                    }else{
                        if(count>1){
                            halfMsg.setLength(0);
                            count = 0;
                            LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "channelRead()  line 126");
                        }
                        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "channelRead() line 127");
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * True when Gson's JsonParser accepts the text; false, with a log line, when it throws
     * JsonParseException.
     */
    public static  boolean isFormatJson(String msg){
        try {
            JsonParser parser = new JsonParser();
            parser.parse(msg);
            return true;
        } catch (JsonParseException e) {
            LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "bad json: " + msg);
            return false;
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // super forwards the exception down the pipeline before the client is taken down.
        super.exceptionCaught(ctx, cause);

        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "exceptionCaught() called with: did=[" + deviceId + "] ctx = [" + ctx + "], cause = [" + cause + "]");
        if( mTCPClient != null){
            closeClient();
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "userEventTriggered() called with:did=[" + deviceId + "]  ctx = [" + ctx + "], evt = [" + evt + "] state=[" + state + "]");

            // Reached after 20 seconds without a write. With no logged-in user (id 0 or -1),
            // closeClient() posts a removal, yet the heartbeat below is still sent on the current
            // channel.
            if (state == IdleState.WRITER_IDLE) {
                if( mTCPClient != null){
                    int userId = SdkCore.getInstance().getUserId();
                    if ((userId == 0 ||userId==-1) && mTCPClient != null) {
                        closeClient();
                    }
                    String cmd = CommandBuilder.buildHeartbeatCommand(deviceId);
                    LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "userEventTriggered() called with:写超时了，准备发送心跳 did=[" + deviceId + "] cmd = [" + cmd + "]");
                    mTCPClient.send(cmd);
                }else{
                    LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "userEventTriggered() called with: mTCPClient = null");
                }

            } else if (state == IdleState.READER_IDLE) {
                // Forty-two seconds with nothing read treats the device as gone.
                LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "userEventTriggered()  called with:读超时了，准备close链接 did=[" + deviceId + "] ctx = [" + ctx + "], evt = [" + evt + "]");
                if( mTCPClient != null){
                    closeClient();
                }else{
                    LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "userEventTriggered() called with: mTCPClient = null");
                }

            }

        } else {
            // Events other than idle ones continue down the pipeline.
            super.userEventTriggered(ctx, evt);
        }
    }

    /**
     * The posted message reaches TcpManager.removeTcp() on the main looper, which calls
     * closeSelf() and may schedule a reconnect. Until then the device is already recorded with
     * online state 9 and listeners are told it is offline.
     */
    private void closeClient(){
        LogUtil.d(TAG, "closeClient() called");
        TcpManager.getInstance().sendMessage(TcpManager.MESSAGE_WHAT_REMOVE_CONNECT,deviceId,0);
        DeviceDataManager.getInstance().setDeviceOnlineState(deviceId, 9);
        ListenerRegistry.getInstance().onDeviceOffline(deviceId);
    }

    /**
     * Local status 1 is the value channelRead() checks, so this update is not repeated on every
     * read.
     */
    private void updateDeviceLocalOnLine(){
        DeviceDataManager.getInstance().setLocalStatus(deviceId, 1);
        ListenerRegistry.getInstance().onDeviceStatusInform(deviceId);
    }
}
