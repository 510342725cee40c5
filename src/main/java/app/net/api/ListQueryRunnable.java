/*
 * Runs AsyncQueryCallback's work off the network thread. It builds a list with
 * HomeDataManager.handleHomeList from the response body and device id, then posts
 * ListSuccessRunnable to the ExecutorProvider executor to deliver that list.
 */
package app.net.api;

import java.util.List;

import app.manager.data.HomeDataManager;
import app.util.ExecutorProvider;

public class ListQueryRunnable implements Runnable {

    /**
     * Holds the response body passed in by AsyncQueryCallback, not a numeric id.
     */
    public final String groupId;
    public final AsyncQueryCallback queryCallback;

    public ListQueryRunnable(AsyncQueryCallback asyncQueryCallback, String groupId) {
        this.queryCallback = asyncQueryCallback;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        List list = HomeDataManager.getInstance().handleHomeList(this.groupId, this.queryCallback.deviceId);
        ExecutorProvider executorProvider = ExecutorProvider.INSTANCE;
        executorProvider.getExecutor().execute(new ListSuccessRunnable(this, list));
    }
}
