package com.brarolia.library.http.content;

/**
 * Result of one lock-service request: the parsed response, or the failure.
 */
public interface ApiCallback<T> {
    void callback(T data);

    void onError(Throwable e);
}
