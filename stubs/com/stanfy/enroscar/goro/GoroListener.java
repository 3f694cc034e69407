// Stand-in for goro's com.stanfy.enroscar.goro.GoroListener, written from the project's callers
// (not goro's own code). Every method is called on the main thread.
package com.stanfy.enroscar.goro;

import java.util.concurrent.Callable;

public interface GoroListener {
    void onTaskSchedule(Callable<?> task, String queue);

    void onTaskStart(Callable<?> task);

    void onTaskFinish(Callable<?> task, Object result);

    void onTaskCancel(Callable<?> task);

    void onTaskError(Callable<?> task, Throwable error);
}
