// Stand-in for netty's SocketChannel under its shrunk name b.a.c.b.c.
package b.a.c.b;

public interface c extends io.netty.channel.socket.SocketChannel {
}
