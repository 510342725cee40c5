// Stand-in for netty's DefaultChannelPromise under its shrunk name b.a.c.sa: an io.netty DefaultChannelPromise.
package b.a.c;

import io.netty.channel.Channel;
import io.netty.channel.DefaultChannelPromise;
import io.netty.util.concurrent.EventExecutor;

public class sa extends DefaultChannelPromise implements N {

    public sa(Channel channel, EventExecutor executor) {
        super(channel, executor);
    }

    @Override
    public boolean b(Throwable cause) {
        return tryFailure(cause);
    }

    @Override
    public k e() {
        return (k) channel();
    }

    /** sync */
    public sa j() throws InterruptedException {
        sync();
        return this;
    }
}
