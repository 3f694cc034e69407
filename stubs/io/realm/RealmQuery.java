// Stand-in for Realm's io.realm.RealmQuery, written from the project's callers (not Realm's own
// code): conditions on fields named as in the model classes, read by reflection; conditions are
// joined by AND, or() starts an alternative, beginGroup()/endGroup() bracket them. The query runs
// when findAll/findFirst/count is called, over the objects stored at that moment, in the order
// they were stored.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Unlike Realm, whose RealmResults are live and follow later writes, findAll here returns a list
 * fixed at the moment the query ran.
 */
public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object object);
    }

    /** Alternatives (joined by OR), each a list of conditions (joined by AND). */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        void add(Condition condition) {
            alternatives.get(alternatives.size() - 1).add(condition);
        }

        @Override
        public boolean matches(Object object) {
            for (List<Condition> all : alternatives) {
                boolean ok = true;
                for (Condition condition : all) {
                    if (!condition.matches(object)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Realm.Store store;
    private final Class<E> clazz;
    private final Deque<Group> groups = new ArrayDeque<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        groups.push(new Group());
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        Group group = groups.pop();
        groups.peek().add(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compare(fieldName, value, 1);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compare(fieldName, value, 1);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compare(fieldName, value, -1);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compare(fieldName, value, -1);
    }

    public RealmResults<E> findAll() {
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without endGroup()");
        }
        Group root = groups.peek();
        List<E> found = new ArrayList<>();
        for (RealmObject object : store.all(clazz)) {
            if (root.matches(object)) {
                found.add(clazz.cast(object));
            }
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private RealmQuery<E> equal(final String fieldName, final Object value) {
        final Field field = field(fieldName);
        groups.peek().add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object fieldValue = read(field, object);
                // Realm rejects a value whose type does not fit the field with
                // IllegalArgumentException, but this stub does not check types, so such a value
                // simply never matches.
                if (fieldValue instanceof Number && value instanceof Number) {
                    return ((Number) fieldValue).longValue() == ((Number) value).longValue();
                }
                return fieldValue == null ? value == null : fieldValue.equals(value);
            }
        });
        return this;
    }

    private RealmQuery<E> compare(final String fieldName, final long value, final int sign) {
        final Field field = field(fieldName);
        groups.peek().add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object fieldValue = read(field, object);
                // Realm throws when a range condition names a field that is not numeric, but this
                // stub accepts it, and the condition is then false for every object.
                if (!(fieldValue instanceof Number)) {
                    return false;
                }
                return Long.compare(((Number) fieldValue).longValue(), value) == sign;
            }
        });
        return this;
    }

    private Field field(String fieldName) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
