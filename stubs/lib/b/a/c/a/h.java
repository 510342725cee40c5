// Stand-in for netty's NioEventLoopGroup under its shrunk name b.a.c.a.h: an io.netty NioEventLoopGroup.
package b.a.c.a;

import io.netty.channel.nio.NioEventLoopGroup;

public class h extends NioEventLoopGroup {

    public h(int threads) {
        super(threads);
    }

    /** shutdownGracefully */
    public void d() {
        shutdownGracefully();
    }
}
