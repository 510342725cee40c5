// Stand-in for netty's FormattingTuple under its shrunk name b.a.f.b.b.a_2: a formatted message with its arguments and cause.
package b.a.f.b.b;

public final class a_2 {
    private final String message;
    private final Object[] argArray;
    private final Throwable throwable;

    public a_2(String message, Object[] argArray, Throwable throwable) {
        this.message = message;
        this.argArray = argArray;
        this.throwable = throwable;
    }
}
