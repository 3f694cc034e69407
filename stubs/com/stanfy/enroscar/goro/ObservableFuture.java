// Stand-in for goro's com.stanfy.enroscar.goro.ObservableFuture, written from the project's
// callers (not goro's own code): the future of a scheduled task, to which observers subscribe.
package com.stanfy.enroscar.goro;

import java.util.concurrent.Future;

public interface ObservableFuture<V> extends Future<V> {
    /**
     * The observer gets the result or the error on the worker thread when the task ends, or at
     * once, on the calling thread, if it has already ended. A cancelled task calls no observer.
     */
    ObservableFuture<V> subscribe(FutureObserver<V> observer);
}
