// Stand-in for netty's ChannelInitializer under its shrunk name b.a.c.B: an io.netty ChannelInitializer.
package b.a.c;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;

public abstract class B<C> extends ChannelInitializer<Channel> implements w {

    @Override
    @SuppressWarnings("unchecked")
    protected void initChannel(Channel ch) throws Exception {
        initChannel((C) ch);
    }

    public abstract void initChannel(C ch) throws Exception;
}
