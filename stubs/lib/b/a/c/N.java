// Stand-in for netty's ChannelPromise under its shrunk name b.a.c.N.
package b.a.c;

public interface N {

    /** tryFailure */
    boolean b(Throwable cause);

    boolean isDone();

    boolean isCancelled();

    /** channel */
    k e();
}
