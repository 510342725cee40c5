// Stand-in for netty's ChannelInboundHandlerAdapter under its shrunk name b.a.c.A: passes io.netty events on with the shrunk context.
package b.a.c;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class A extends ChannelInboundHandlerAdapter implements w {

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        channelActive(new m(ctx));
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        channelRead(new m(ctx), msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        exceptionCaught(new m(ctx), cause);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        userEventTriggered(new m(ctx), evt);
    }

    public void channelActive(y ctx) throws Exception {
        ((m) ctx).d.fireChannelActive();
    }

    public void channelRead(y ctx, Object msg) throws Exception {
        ((m) ctx).d.fireChannelRead(msg);
    }

    @Override
    public void exceptionCaught(y ctx, Throwable cause) throws Exception {
        ((m) ctx).d.fireExceptionCaught(cause);
    }

    public void userEventTriggered(y ctx, Object evt) throws Exception {
        ((m) ctx).d.fireUserEventTriggered(evt);
    }
}
