// Stand-in for netty's Bootstrap under its shrunk name b.a.a.e: configures and connects a client channel through io.netty.
package b.a.a;

import b.a.c.E;
import b.a.c.a.h;
import b.a.c.k;
import b.a.c.sa;
import b.a.c.w;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.util.concurrent.GlobalEventExecutor;
import io.netty.util.concurrent.PromiseNotifier;

public class e {
    private final Bootstrap bootstrap = new Bootstrap();

    /** group */
    public e a(h group) {
        bootstrap.group(group);
        return this;
    }

    /** channel */
    public e a(Class<? extends k> channelClass) {
        bootstrap.channel(channelClass);
        return this;
    }

    /** option */
    public <T> e a(E<T> option, T value) {
        bootstrap.option(option.option, value);
        return this;
    }

    /** handler */
    public e a(w handler) {
        bootstrap.handler(handler);
        return this;
    }

    /** connect: the future is done once the channel is connected or has failed to. */
    public sa a(String host, int port) {
        ChannelFuture future = bootstrap.connect(host, port);
        sa promise = new sa(future.channel(), GlobalEventExecutor.INSTANCE);
        PromiseNotifier.cascade(future, promise);
        return promise;
    }
}
