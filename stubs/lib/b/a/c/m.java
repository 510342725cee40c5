// Stand-in for netty's AbstractChannelHandlerContext under its shrunk name b.a.c.m: wraps an io.netty ChannelHandlerContext.
package b.a.c;

import java.util.Map;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandler;

public class m implements y {
    /** channel */
    public final k e;
    final ChannelHandlerContext d;

    m(ChannelHandlerContext d) {
        this.d = d;
        this.e = (k) d.channel();
    }

    @Override
    public w a() {
        return (w) d.handler();
    }

    /** handler */
    public w n() {
        return (w) d.handler();
    }

    /** close */
    public void c() {
        d.close();
    }

    /** fireChannelActive */
    public void g() {
        d.fireChannelActive();
    }

    /** newPromise */
    public N o() {
        return new sa(d.channel(), d.executor());
    }

    /** The context of the nearest outbound handler before this one, where a write from here goes next. */
    public m f() {
        ChannelHandlerContext next = null;
        for (Map.Entry<String, ChannelHandler> entry : d.pipeline()) {
            if (entry.getValue() == d.handler()) break;
            if (entry.getValue() instanceof ChannelOutboundHandler) next = d.pipeline().context(entry.getValue());
        }
        if (next == null) throw new IllegalStateException("no outbound handler before " + d.name());
        return new m(next);
    }
}
