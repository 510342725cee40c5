// Stand-in for netty's ChannelHandlerContext under its shrunk name b.a.c.y.
package b.a.c;

public interface y {

    /** handler */
    w a();
}
