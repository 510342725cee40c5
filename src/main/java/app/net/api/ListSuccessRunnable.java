/*
 * Delivers the list built by ListQueryRunnable to the original ResultCallBack. It reaches that
 * callback through the query runnable and its AsyncQueryCallback, on the shared executor's thread.
 */
package app.net.api;

import java.util.List;

public class ListSuccessRunnable implements Runnable {

    public final ListQueryRunnable queryRunnable;
    public final List list;

    public ListSuccessRunnable(ListQueryRunnable queryRunnable, List list) {
        this.queryRunnable = queryRunnable;
        this.list = list;
    }

    @Override
    public void run() {
        this.queryRunnable.queryCallback.callback.onSuccess(this.list);
    }
}
