// Stand-in for the Telink SIG mesh SDK event listener.
package com.telink.sig.mesh.event;

public interface EventListener<T> {
    void performed(Event<T> event);
}
