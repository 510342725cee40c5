/*
 * Keeps one TCP connection to a device, running Netty's connect-and-wait sequence inside run() on
 * a caller-supplied thread. run() builds the pipeline and blocks until the channel closes. It then
 * marks the device offline and, unless closeSelf() set isStoped first, asks TcpManager to remove
 * this client, which may lead to a reconnect. TCPHandler calls active() once the socket is up;
 * that stores the context which send() and closeSelf() use from other threads. run() shuts down
 * its own event loop group when it ends, so each instance serves one connection and a reconnect
 * builds a new TCPClient.
 */
package com.dradafen.smart.manager.tcp;

import app.device.command.ListenerRegistry;
import app.cmd.packet.DeviceDataManager;

import com.dradafen.smart.common.LogUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPromise;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TCPClient implements ITCPClient {
    public static final String TAG = "TCPClient";
    public String serverIP;
    public int serverPort;
    public int deviceId;
    /**
     * One-thread event loop owned by this instance; run() shuts it down in its finally block, so a
     * second run() on the same object cannot reuse it.
     */
    public NioEventLoopGroup workGroup = new NioEventLoopGroup(1);
    public boolean supportHeart;
    public Bootstrap bootstrap;
    /**
     * Set only by closeSelf(). run() reads it after the channel closes to tell a deliberate close
     * from a dropped link.
     */
    public AtomicBoolean isStoped = new AtomicBoolean(false);
    public AtomicBoolean isConnected = new AtomicBoolean(false);
    public AtomicBoolean isConnecting = new AtomicBoolean(false);
    /**
     * Written on the event loop by active() and read by send() and closeSelf() on other threads,
     * hence volatile; it is null before activation and after closeSelf().
     */
    public volatile ChannelHandlerContext mChannelHandlerContext;


    /**
     * Only stores settings; nothing connects until run() executes, which TcpManager arranges
     * through a thread pool.
     */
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
        isStoped.set(true);
        isConnected.set(false);
        isConnecting.set(false);
        if (mChannelHandlerContext != null) {
            mChannelHandlerContext.close();
        }
        mChannelHandlerContext = null;
    }

    @Override
    public boolean isNeedToConnect() {
        LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "deviceId=[" + String.format("%08d", deviceId) + "] isConnected() = [" + isConnected() + "] isConnecting()=[" + isConnecting() + "] isStoped()=[" + isStoped() + "]");
        // True only for a client stopped by closeSelf() and now idle; a link that dropped on its
        // own keeps isStoped false, so this returns false.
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

            bootstrap = new Bootstrap();
            bootstrap.group(workGroup).channel(NioSocketChannel.class)
                    .option(ChannelOption.TCP_NODELAY, true)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        public void initChannel(SocketChannel socketChannel) throws Exception {
                            // Heartbeat devices get CRLF framing with frames of at most 9216
                            // bytes. They also get idle detection: 42 seconds without a read
                            // raises READER_IDLE and 20 seconds without a write raises
                            // WRITER_IDLE, which TCPHandler handles. Without heartbeat there is no
                            // framing, so TCPHandler sees raw chunks.
                            if (supportHeart) {
                                LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "initChannel() called with: 设备支持心跳，添加 IdleStateHandler");
                                ByteBuf delimiter = Unpooled.copiedBuffer("\r\n".getBytes());
                                socketChannel.pipeline().addLast(new ChannelHandler[]{new DelimiterBasedFrameDecoder(9216, delimiter)});
                                socketChannel.pipeline().addLast(new ChannelHandler[]{new IdleStateHandler(2 * 21, 20, 0, TimeUnit.SECONDS)});
                            }
                            socketChannel.pipeline().addLast(new ChannelHandler[]{new StringDecoder()});
                            socketChannel.pipeline().addLast(new ChannelHandler[]{new StringEncoder()});
                            TCPHandler mTCPHandler = new TCPHandler(TCPClient.this);
                            socketChannel.pipeline().addLast(new ChannelHandler[]{mTCPHandler});

                        }
                    });
            // sync() throws if the connect fails, including the 10 second timeout, which jumps to
            // the catch block. closeFuture().sync() then holds this thread for the life of the
            // connection.
            Channel channel = bootstrap.connect(serverIP, serverPort).sync().channel();

            // block until the connection is closed
            channel.closeFuture().sync();

            isConnected.set(true);
            isConnecting.set(false);

        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, "TCPClient() 连接异常: serverIP = [" + serverIP + "], serverPort = [" + serverPort + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");

            isConnecting.set(false);
        } finally {
            LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, " run() finally called");
            try {
                workGroup.shutdownGracefully();

                isConnected.set(false);
                isConnecting.set(false);

                setDeviceOffLine();

                // A connection that ended without closeSelf() posts a removal.
                // TcpManager.removeTcp() then drops this client and may reconnect after four
                // seconds.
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
        // Copying the volatile field keeps a concurrent closeSelf() from nulling it between the
        // check and the write; with no channel the data is only logged.
        ChannelHandlerContext channelContext = mChannelHandlerContext;
        if (channelContext != null) {
            // Heartbeat mode appends the same CRLF delimiter its pipeline splits incoming frames
            // on. Writing through the handler's context passes the string to the handlers ahead of
            // TCPHandler, so StringEncoder turns it into bytes.
            if (supportHeart) {
                String newData = data + "\r\n";
                // write the message and flush it through the pipeline
                ChannelPromise promise = channelContext.newPromise();
                channelContext.write(newData, promise);
                channelContext.flush();
            } else {
                // write the message and flush it through the pipeline
                ChannelPromise promise = channelContext.newPromise();
                channelContext.write(data, promise);
                channelContext.flush();
            }
        } else {
            LogUtil.tagLog(LogUtil.FLAG_TCP, TAG, this + "发送数据时mChannelHandlerContext=null");
        }
    }

    /**
     * Called from TCPHandler.channelActive(); from here on send() can write and closeSelf() can
     * close the channel.
     */
    public void active(ChannelHandlerContext ctx) {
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
     * Records online state 9 and notifies listeners of the drop; TCPHandler.closeClient() performs
     * the same two steps.
     */
    public void setDeviceOffLine() {

        DeviceDataManager.getInstance().setDeviceOnlineState(deviceId, 9);
        ListenerRegistry.getInstance().onDeviceOffline(deviceId);
    }

    public void setSupportHeart(boolean supportHeart) {
        this.supportHeart = supportHeart;
    }
}
