/*
 * Builds fixed-size thread pools whose threads exit when idle and whose executor is wrapped so
 * callers cannot resize it.
 */
package drawable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * newSingleThreadPool gives one thread using the caller's factory. newFourThreadPool ignores its
 * arguments and gives four default-factory threads.
 */
public final class ExecutorFactory {
    public final ExecutorService newSingleThreadPool(ThreadFactory threadFactory, int unused) {
        return this.newPool(1, threadFactory, 1);
    }

    public final ExecutorService newFourThreadPool(int first, int second) {
        return this.newPool(4, Executors.defaultThreadFactory(), 2);
    }

    public final ExecutorService newPool(int poolSize, ThreadFactory threadFactory, int unused) {
        // Core and maximum size are equal, so the pool never grows past poolSize, and the
        // unbounded LinkedBlockingQueue makes extra tasks wait rather than be rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // Lets even core threads end after 60 idle seconds, so a pool with no work holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        // The wrapper exposes only ExecutorService methods, so callers cannot cast back to
        // ThreadPoolExecutor to change sizes or the queue.
        return Executors.unconfigurableExecutorService(executor);
    }

    public ExecutorFactory() {
    }
}
