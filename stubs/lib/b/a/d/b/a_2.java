// Stand-in for netty's IdleStateEvent under its shrunk name b.a.d.b.a_2; g is its state.
package b.a.d.b;

import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class a_2 extends IdleStateEvent {
    public final IdleState g;

    a_2(IdleState state, boolean first) {
        super(state, first);
        g = state;
    }
}
