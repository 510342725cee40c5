// Stand-in for netty's ByteBuf under its shrunk name b.a.b.f: an io.netty heap buffer.
package b.a.b;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class f extends UnpooledHeapByteBuf {

    f(byte[] bytes) {
        super(UnpooledByteBufAllocator.DEFAULT, bytes.length, bytes.length);
        writeBytes(bytes);
    }
}
