// Stand-in for Realm's io.realm.Realm, written from the project's callers (not Realm's own code).
// Realm's native library and bytecode transformer cannot run on a JVM, so this keeps the model
// objects themselves, in memory, one store per RealmConfiguration, for the life of the
// application: Realm.init with another Application object (a new process, or a new Robolectric
// test) empties the stores. Writes (createObject, copyToRealm, deleteFromRealm) need an open
// transaction; cancelling one restores which objects are stored (field changes are not undone).
// Queries (where) match fields by name through reflection.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static Object application;
    private static int generation;

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        Object current = app != null ? app : context;
        if (current != application) {
            application = current;
            generation++;
        }
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (application == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getInstance");
        }
        // Each call gives a new Realm, so close() on one leaves the others open; Realm itself
        // hands out one reference-counted instance per thread and configuration.
        return new Realm(configuration.store);
    }

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.inTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        E object;
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
        store.add(object);
        return object;
    }

    /**
     * Stores and returns the object itself; Realm returns a managed copy and leaves the argument
     * unmanaged.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        store.add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /**
     * Only sets the flag, so later calls on this stub still work, whereas a closed Realm throws
     * IllegalStateException.
     */
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** The objects of one configuration. */
    static final class Store {
        private final Map<Class<?>, List<RealmObject>> objects = new LinkedHashMap<>();
        private Map<Class<?>, List<RealmObject>> snapshot;
        private int storeGeneration = -1;

        private void checkGeneration() {
            if (storeGeneration != generation) {
                storeGeneration = generation;
                objects.clear();
                snapshot = null;
            }
        }

        synchronized void begin() {
            checkGeneration();
            if (snapshot != null) {
                throw new IllegalStateException("The Realm is already in a write transaction");
            }
            snapshot = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : objects.entrySet()) {
                snapshot.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }

        synchronized void commit() {
            checkWrite();
            snapshot = null;
        }

        synchronized void cancel() {
            checkWrite();
            objects.clear();
            objects.putAll(snapshot);
            snapshot = null;
        }

        synchronized boolean inTransaction() {
            checkGeneration();
            return snapshot != null;
        }

        private void checkWrite() {
            checkGeneration();
            if (snapshot == null) {
                throw new IllegalStateException("Cannot modify a Realm outside a write transaction");
            }
        }

        synchronized void add(RealmObject object) {
            checkWrite();
            List<RealmObject> list = objects.get(object.getClass());
            if (list == null) {
                list = new ArrayList<>();
                objects.put(object.getClass(), list);
            }
            if (!list.contains(object)) {
                list.add(object);
            }
            object.store = this;
        }

        synchronized void remove(RealmObject object) {
            checkWrite();
            List<RealmObject> list = objects.get(object.getClass());
            if (list != null) {
                list.remove(object);
            }
            object.store = null;
        }

        synchronized List<RealmObject> all(Class<?> clazz) {
            checkGeneration();
            List<RealmObject> list = objects.get(clazz);
            return list == null ? new ArrayList<RealmObject>() : new ArrayList<>(list);
        }
    }
}
