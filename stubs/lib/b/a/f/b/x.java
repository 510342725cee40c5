// Stand-in for netty's StringUtil under its shrunk name b.a.f.b.x.
package b.a.f.b;

import io.netty.util.internal.StringUtil;

public final class x {

    private x() {
    }

    /** simpleClassName */
    public static String a(Class<?> clazz) {
        return StringUtil.simpleClassName(clazz);
    }
}
