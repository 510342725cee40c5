// Stand-in for netty's ChannelHandler under its shrunk name b.a.c.w, with the write, flush and exceptionCaught calls made through the shrunk context.
package b.a.c;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelOutboundHandler;
import io.netty.channel.ChannelPromise;

public interface w extends ChannelHandler {

    /** write, for an outbound handler; a failure fails the promise. */
    default void a(y ctx, Object msg, N promise) {
        try {
            ((ChannelOutboundHandler) this).write(((m) ctx).d, msg, (ChannelPromise) promise);
        } catch (Throwable t) {
            promise.b(t);
        }
    }

    /** flush, for an outbound handler. */
    default void b(y ctx) {
        try {
            ((ChannelOutboundHandler) this).flush(((m) ctx).d);
        } catch (Throwable t) {
            ((m) ctx).d.fireExceptionCaught(t);
        }
    }

    default void exceptionCaught(y ctx, Throwable cause) throws Exception {
        ((m) ctx).d.fireExceptionCaught(cause);
    }
}
