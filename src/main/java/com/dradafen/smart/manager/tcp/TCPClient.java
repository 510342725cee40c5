package com.dradafen.smart.manager.tcp;

import app.device.command.ListenerRegistry;
import app.cmd.packet.DeviceDataManager;

import b.a.a.e;
import b.a.b.D;
import b.a.b.f;
import b.a.c.B;
import b.a.c.E;
import b.a.c.N;
import b.a.c.a.h;
import b.a.c.b.c;
import b.a.c.k;
import b.a.c.m;
import b.a.c.w;
import b.a.c.y;

import com.dradafen.smart.common.LogUtil;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance per device connection. run() connects on a pool thread and blocks until the channel
 * closes, while send() and closeSelf() are called from other threads, which is why the state flags
 * are atomic.
 */
public class TCPClient implements ITCPClient {
    public static final String TAG = "TCPClient";
    public String serverIP;
    public int serverPort;
    public int deviceId;
    public h workGroup = new h(1);
    public boolean supportHeart;
    public e bootstrap;
    /**
     * Only closeSelf() sets this. Once it is true, the finally block of run() no longer asks the
     * manager to remove and reconnect this device.
     */
    public AtomicBoolean isStoped = new AtomicBoolean(false);
    public AtomicBoolean isConnected = new AtomicBoolean(false);
    public AtomicBoolean isConnecting = new AtomicBoolean(false);
    public volatile y mChannelHandlerContext;


    public TCPClient(String serverIP, int serverPort, int deviceId, boolean supportHeart) {
        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "TCPClient() called with: serverIP = [" + serverIP + "], serverPort = [" + serverPort + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        this.deviceId = deviceId;
        this.supportHeart = supportHeart;
    }

    @Override
    public void closeSelf() {
        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "closeSelf() called mChannelHandlerContext=" + mChannelHandlerContext);
        // Marking the client stopped first keeps the run() exit that follows the close from
        // posting MESSAGE_WHAT_REMOVE_CONNECT. A client that the manager has already replaced or
        // cleared is therefore not removed a second time.
        isStoped.set(true);
        isConnected.set(false);
        isConnecting.set(false);
        if (mChannelHandlerContext != null) {
            ((m) mChannelHandlerContext).c();
        }
        // After this, send() only logs and drops its data.
        mChannelHandlerContext = null;
    }

    @Override
    public boolean isNeedToConnect() {
        // %08d zero-pads the id, so 1234 logs as 00001234.
        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "deviceId=[" + String.format("%08d", deviceId) + "] isConnected() = [" + isConnected() + "] isConnecting()=[" + isConnecting() + "] isStoped()=[" + isStoped() + "]");
        // True only when the client is neither connected nor connecting and has been stopped.
        if (!isConnected() && !isConnecting() && isStoped()) {
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        try {

            LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, Thread.currentThread().getName() + "正在执行。。。serverIP = [" + serverIP + "], serverPort = [" + serverPort + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");

            isConnecting.set(true);

            bootstrap = new e();
            bootstrap.a(workGroup).a(b.a.c.b.a.b_2.class)
                    .a(E.w, true)
                    .a(E.i, 10000)
                    .a(new B<c>() {
                        @Override
                        public void initChannel(c socketChannel) throws Exception {
                            // The "\r\n" delimiter is installed only in heartbeat mode, which is
                            // why send() appends "\r\n" only in that mode.
                            if (supportHeart) {
                                LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "initChannel() called with: 设备支持心跳，添加 IdleStateHandler");
                                f delimiter = D.a("\r\n".getBytes());
                                ((k) socketChannel).j.a(new w[]{new b.a.d.a.h(9216, delimiter)});
                                ((k) socketChannel).j.a(new w[]{new b.a.d.b.c(2 * 21, 20, 0, TimeUnit.SECONDS)});
                            }
                            ((k) socketChannel).j.a(new w[]{new b.a.d.a.b.a_2()});
                            ((k) socketChannel).j.a(new w[]{new b.a.d.a.b.b_2()});
                            // A new handler is made per channel, so its fragment buffer never
                            // spans two connections.
                            TCPHandler mTCPHandler = new TCPHandler(TCPClient.this);
                            ((k) socketChannel).j.a(new w[]{mTCPHandler});

                        }
                    });
            k channel = (k) bootstrap.a(serverIP, serverPort).j().e();

            // block until the connection is closed
            channel.m_2.j();

            isConnected.set(true);
            isConnecting.set(false);

        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "TCPClient() 连接异常: serverIP = [" + serverIP + "], serverPort = [" + serverPort + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");

            // A failed connect still runs the finally block, which reports the device offline and
            // may trigger a reconnect.
            isConnecting.set(false);
        } finally {
            LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, " run() finally called");
            try {
                workGroup.d();

                isConnected.set(false);
                isConnecting.set(false);

                // This runs on every exit, whether the connect failed or the channel closed.
                setDeviceOffLine();

                // It is skipped after closeSelf(), because by then the manager has already dropped
                // this client and may have mapped a new one under the same device id.
                if (!isStoped.get()) {
                    LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "发送重连信息 MESSAGE_WHAT_REMOVE_CONNECT");
                    TcpManager.getInstance().sendMessage(TcpManager.MESSAGE_WHAT_REMOVE_CONNECT, deviceId, 0);
                }

                LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, Thread.currentThread().getName() + "执行结束。。。serverIP = [" + serverIP + "], serverPort = [" + serverPort + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public String getDeviceIp() {
        return serverIP;
    }

    @Override
    public void send(String data) {
        y channelContext = mChannelHandlerContext;
        if (channelContext != null) {
            // Heartbeat mode ends each message with "\r\n". The other branch sends the data
            // unchanged.
            if (supportHeart) {
                String newData = data + "\r\n";
                // write the message and flush it through the pipeline
                m context = (m) channelContext;
                N promise = context.o();
                m next = context.f();
                b.a.f.m.a(newData, next);
                next.n().a(next, newData, promise);
                m flushContext = context.f();
                flushContext.n().b(flushContext);
            } else {
                // write the message and flush it through the pipeline
                m context = (m) channelContext;
                N promise = context.o();
                m next = context.f();
                b.a.f.m.a(data, next);
                next.n().a(next, data, promise);
                m flushContext = context.f();
                flushContext.n().b(flushContext);
            }
        } else {
            LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, this + "发送数据时mChannelHandlerContext=null");
        }
    }

    /**
     * TCPHandler.channelActive calls this. send() writes through the context stored here.
     */
    public void active(y ctx) {
        mChannelHandlerContext = ctx;
        isConnected.set(true);
        isConnecting.set(false);

    }

    public AtomicBoolean getIsConnected() {
        return isConnected;
    }

    @Override
    public boolean isConnected() {
        return isConnected.get();
    }

    @Override
    public boolean isConnecting() {
        return isConnecting.get();
    }

    @Override
    public boolean isStoped() {
        return isStoped.get();
    }

    public boolean isSupportHeart() {
        return supportHeart;
    }

    /**
     * Same effect as TCPHandler's closeClient without the remove message: online state 9 and an
     * offline notification.
     */
    public void setDeviceOffLine() {

        DeviceDataManager.getInstance().setDeviceOnlineState(deviceId, 9);
        ListenerRegistry.getInstance().onDeviceOffline(deviceId);
    }

    public void setSupportHeart(boolean supportHeart) {
        this.supportHeart = supportHeart;
    }
}
