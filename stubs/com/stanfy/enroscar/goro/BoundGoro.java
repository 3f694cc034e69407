// Stand-in for goro's com.stanfy.enroscar.goro.BoundGoro, written from the project's callers (not
// goro's own code): a handle on the process-wide Goro (see Goro) that a screen binds in onStart and
// unbinds in onStop (bindWith may run in a field initialiser, before the Activity has a Context:
// only bind() touches it). Tasks and listeners go to the shared Goro whether or not it is bound.
package com.stanfy.enroscar.goro;

import android.content.Context;

import java.util.concurrent.Callable;

public class BoundGoro extends Goro {

    private final Goro delegate;
    private final Context context;

    BoundGoro(Goro delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    public void bind() {
        delegate.attach(context.getApplicationContext());
    }

    public void unbind() {
    }

    @Override
    public void addTaskListener(GoroListener listener) {
        delegate.addTaskListener(listener);
    }

    @Override
    public void removeTaskListener(GoroListener listener) {
        delegate.removeTaskListener(listener);
    }

    @Override
    public <T> ObservableFuture<T> schedule(String queueName, Callable<T> task) {
        return delegate.schedule(queueName, task);
    }
}
