// Stand-in for the two thread helpers of io.fabric.sdk.android.services.common.ExecutorUtils
// (Fabric, which no registry serves): the library's anonymous ExecutorUtils$1 (the ThreadFactory
// of getNamedThreadFactory; obfuscated d.a.a.a.a.b.r) and ExecutorUtils$2 (the shutdown-hook
// runnable of addDelayedShutdownHook; obfuscated d.a.a.a.a.b.s), named here since Java can not
// name an anonymous class. The two outer methods are the app's AppUtils.createThreadFactory and
// AppUtils.addExecutorShutdownHook.
package io.fabric.sdk.android.services.common;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class ExecutorUtils {

    /** Threads named name + 1, 2, 3 ..., each running at background priority. */
    public static final class NamedThreadFactory implements ThreadFactory {
        private final String name;
        private final AtomicLong count;

        public NamedThreadFactory(String name, AtomicLong count) {
            this.name = name;
            this.count = count;
        }

        @Override
        public Thread newThread(final Runnable runnable) {
            Thread thread = Executors.defaultThreadFactory().newThread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    runnable.run();
                }
            });
            thread.setName(name + count.getAndIncrement());
            return thread;
        }
    }

    /** Shuts the pool down, waits up to the timeout for its tasks, then interrupts the rest. */
    public static final class ShutdownHook implements Runnable {
        private final String serviceName;
        private final ExecutorService service;
        private final long timeout;
        private final TimeUnit unit;

        public ShutdownHook(String serviceName, ExecutorService service, long timeout, TimeUnit unit) {
            this.serviceName = serviceName;
            this.service = service;
            this.timeout = timeout;
            this.unit = unit;
        }

        @Override
        public void run() {
            try {
                service.shutdown();
                if (!service.awaitTermination(timeout, unit)) {
                    System.err.println(serviceName + " did not shut down in time; forcing shutdown");
                    service.shutdownNow();
                }
            } catch (InterruptedException e) {
                service.shutdownNow();
            }
        }
    }
}
