// Stand-in for netty's Unpooled under its shrunk name b.a.b.D.
package b.a.b;

public final class D {

    private D() {
    }

    /** copiedBuffer */
    public static f a(byte[] bytes) {
        return new f(bytes);
    }
}
