// Stand-in for netty's AbstractChannel under its shrunk name b.a.c.k: an io.netty NIO socket channel exposing its pipeline (j) and close future (m_2).
package b.a.c;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.GlobalEventExecutor;

public abstract class k extends NioSocketChannel {
    /** pipeline */
    public final Pipeline j;
    /** closeFuture */
    public final b_2 m_2;

    protected k() {
        j = new Pipeline(pipeline());
        m_2 = new b_2(this);
        closeFuture().addListener(future -> m_2.trySuccess());
    }

    /** ChannelPipeline */
    public static final class Pipeline {
        private final ChannelPipeline pipeline;

        Pipeline(ChannelPipeline pipeline) {
            this.pipeline = pipeline;
        }

        /** addLast */
        public Pipeline a(w... handlers) {
            pipeline.addLast(handlers);
            return this;
        }
    }

    /** CloseFuture: done when the channel has closed. */
    public static final class b_2 extends sa {
        b_2(k channel) {
            super(channel, GlobalEventExecutor.INSTANCE);
        }
    }
}
