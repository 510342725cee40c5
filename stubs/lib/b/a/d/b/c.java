// Stand-in for netty's IdleStateHandler under its shrunk name b.a.d.b.c: fires a_2 events.
package b.a.d.b;

import b.a.c.w;

import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

public class c extends IdleStateHandler implements w {

    public c(long readerIdleTime, long writerIdleTime, long allIdleTime, TimeUnit unit) {
        super(readerIdleTime, writerIdleTime, allIdleTime, unit);
    }

    @Override
    protected IdleStateEvent newIdleStateEvent(IdleState state, boolean first) {
        return new a_2(state, first);
    }
}
