// Stand-in for goro (com.stanfy.enroscar.goro.Goro), written from the project's callers (not
// goro's own code). Like goro's service, one Goro serves the whole process: tasks of one queue run
// one after another on that queue's own background thread, and every task listener hears of every
// task, on the main thread, until it removes itself (listeners stay after unbind(), as on goro's
// service; a bind() from another Application object, a new process or Robolectric test, drops
// them). To wait for a queue to drain (in a test), schedule a task on
// the same queue and call get() on its future.
package com.stanfy.enroscar.goro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

public class Goro {

    static final Goro SERVICE = new Goro();

    private final Map<String, ExecutorService> queues = new HashMap<>();
    private final List<GoroListener> listeners = new CopyOnWriteArrayList<>();
    private Object application;

    Goro() {
    }

    /** A Goro bound to the process-wide one; call bind() before use and unbind() after. */
    public static BoundGoro bindWith(Context context) {
        return new BoundGoro(SERVICE, context);
    }

    public void addTaskListener(GoroListener listener) {
        listeners.add(listener);
    }

    public void removeTaskListener(GoroListener listener) {
        if (!listeners.remove(listener)) {
            throw new IllegalArgumentException("Listener " + listener + " is not registered");
        }
    }

    synchronized void attach(Object app) {
        if (app != application) {
            application = app;
            listeners.clear();
        }
    }

    public <T> ObservableFuture<T> schedule(final String queueName, final Callable<T> task) {
        final GoroFuture<T> future = new GoroFuture<>(task);
        post(new Runnable() {
            @Override
            public void run() {
                for (GoroListener listener : listeners) {
                    listener.onTaskSchedule(task, queueName);
                }
            }
        });
        queue(queueName).execute(future);
        return future;
    }

    /**
     * Each queue name gets its own daemon thread here, made on first use and never shut down;
     * goro's own queues are serial executors sharing one thread pool.
     */
    private synchronized ExecutorService queue(final String queueName) {
        ExecutorService executor = queues.get(queueName);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "goro-" + queueName);
                    thread.setDaemon(true);
                    return thread;
                }
            });
            queues.put(queueName, executor);
        }
        return executor;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private final class GoroFuture<T> extends FutureTask<T> implements ObservableFuture<T> {
        private final Callable<T> task;
        private final List<FutureObserver<T>> observers = new ArrayList<>();

        GoroFuture(Callable<T> task) {
            super(task);
            this.task = task;
        }

        @Override
        public void run() {
            if (isDone()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    for (GoroListener listener : listeners) {
                        listener.onTaskStart(task);
                    }
                }
            });
            super.run();
        }

        @Override
        public ObservableFuture<T> subscribe(FutureObserver<T> observer) {
            synchronized (observers) {
                if (!isDone()) {
                    observers.add(observer);
                    return this;
                }
            }
            notifyObserver(observer);
            return this;
        }

        @Override
        protected void done() {
            final List<FutureObserver<T>> toNotify;
            synchronized (observers) {
                toNotify = new ArrayList<>(observers);
                observers.clear();
            }
            if (isCancelled()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (GoroListener listener : listeners) {
                            listener.onTaskCancel(task);
                        }
                    }
                });
                return;
            }
            try {
                final T result = get();
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (GoroListener listener : listeners) {
                            listener.onTaskFinish(task, result);
                        }
                    }
                });
            } catch (final ExecutionException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (GoroListener listener : listeners) {
                            listener.onTaskError(task, e.getCause());
                        }
                    }
                });
            } catch (InterruptedException e) {
                return;
            }
            for (FutureObserver<T> observer : toNotify) {
                notifyObserver(observer);
            }
        }

        private void notifyObserver(FutureObserver<T> observer) {
            if (isCancelled()) {
                return;
            }
            try {
                observer.onSuccess(get());
            } catch (ExecutionException e) {
                observer.onError(e.getCause());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
