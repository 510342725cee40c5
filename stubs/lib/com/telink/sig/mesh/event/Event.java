// Stand-in for the Telink SIG mesh SDK event: a typed event with its sender.
package com.telink.sig.mesh.event;

public class Event<T> {
    protected final Object sender;
    protected final T type;

    public Event(Object sender, T type) {
        this.sender = sender;
        this.type = type;
    }

    public Object getSender() {
        return sender;
    }

    public T getType() {
        return type;
    }
}
