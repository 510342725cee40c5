// Stand-in for netty's DelimiterBasedFrameDecoder under its shrunk name b.a.d.a.h.
package b.a.d.a;

import b.a.b.f;
import b.a.c.w;

import io.netty.handler.codec.DelimiterBasedFrameDecoder;

public class h extends DelimiterBasedFrameDecoder implements w {

    public h(int maxFrameLength, f delimiter) {
        super(maxFrameLength, delimiter);
    }
}
