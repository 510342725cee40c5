// Stand-in for netty's ChannelOption under its shrunk name b.a.c.E.
package b.a.c;

import io.netty.channel.ChannelOption;

public final class E<T> {
    public static final E<Boolean> w = new E<>(ChannelOption.TCP_NODELAY);
    public static final E<Integer> i = new E<>(ChannelOption.CONNECT_TIMEOUT_MILLIS);

    public final ChannelOption<T> option;

    private E(ChannelOption<T> option) {
        this.option = option;
    }
}
