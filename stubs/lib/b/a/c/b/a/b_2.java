// Stand-in for netty's NioSocketChannel under its shrunk name b.a.c.b.a.b_2.
package b.a.c.b.a;

import b.a.c.b.c;
import b.a.c.k;

public class b_2 extends k implements c {
}
