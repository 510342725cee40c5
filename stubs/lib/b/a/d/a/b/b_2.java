// Stand-in for netty's StringEncoder under its shrunk name b.a.d.a.b.b_2.
package b.a.d.a.b;

import b.a.c.w;

import io.netty.handler.codec.string.StringEncoder;

public class b_2 extends StringEncoder implements w {
}
