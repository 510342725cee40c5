// Stand-in for netty's StringDecoder under its shrunk name b.a.d.a.b.a_2.
package b.a.d.a.b;

import b.a.c.w;

import io.netty.handler.codec.string.StringDecoder;

public class a_2 extends StringDecoder implements w {
}
