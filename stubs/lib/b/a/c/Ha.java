// Stand-in for netty's VoidChannelPromise under its shrunk name b.a.c.Ha; only tested for, never made here.
package b.a.c;

public abstract class Ha implements N {
}
