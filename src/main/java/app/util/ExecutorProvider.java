/*
 * Chooses, once at class load, which Executor the app hands out. On Android with a nonzero
 * SDK_INT, tasks are posted to the main looper. Otherwise each getExecutor() call returns a new
 * cached thread pool.
 */
package app.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorProvider {

    public static final ExecutorProvider INSTANCE;

    static {
        ExecutorProvider executorProvider = null;
        try {
            // Probing for android.os.Build lets the class load off Android; if Build is absent,
            // the plain provider is kept.
            Class.forName("android.os.Build");
            if (Build.VERSION.SDK_INT != 0) {
                executorProvider = new MainThreadExecutorProvider();
            }
        } catch (ClassNotFoundException e) {
        }
        INSTANCE = executorProvider != null ? executorProvider : new ExecutorProvider();
    }

    public Executor getExecutor() {
        // Creates a new pool on every call instead of sharing one.
        return Executors.newCachedThreadPool();
    }

    static class MainThreadExecutorProvider extends ExecutorProvider {
        public MainThreadExecutorProvider() {
        }

        @Override
        public Executor getExecutor() {
            return new MainThreadExecutor();
        }

        static class MainThreadExecutor implements Executor {
            public final Handler mainHandler = new Handler(Looper.getMainLooper());

            public MainThreadExecutor() {
            }

            @Override
            public void execute(Runnable command) {
                // Runs the command later on the main thread, in the order the commands were
                // posted.
                mainHandler.post(command);
            }
        }
    }
}
