// Stand-in for netty's ReferenceCountUtil under its shrunk name b.a.f.m.
package b.a.f;

import io.netty.util.ReferenceCountUtil;

public final class m {

    private m() {
    }

    /** touch */
    public static <T> T a(T msg, Object hint) {
        return ReferenceCountUtil.touch(msg, hint);
    }
}
