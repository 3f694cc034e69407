// Stand-in for goro's com.stanfy.enroscar.goro.FutureObserver, written from the project's callers
// (not goro's own code). The observer is called on the worker thread that ran the task.
package com.stanfy.enroscar.goro;

public interface FutureObserver<V> {
    void onSuccess(V value);

    void onError(Throwable error);
}
