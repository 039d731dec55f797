package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;

/**
 * Stand-in for io.realm.RealmQuery (Realm Java, shrunk build). Conditions are joined by AND unless
 * c() (or) stands between them, AND binding tighter than OR; d() (not) negates the next condition
 * or group; a()/b() open and close a group. Members: a() beginGroup, b() endGroup, c() or, d() not,
 * a(f) isNull, b(f) isNotNull, c(f) isEmpty, d(f) isNotEmpty, a(f, v[, Case]) equalTo,
 * b(f, v[, Case]) notEqualTo, c/d/e(f, s, Case) contains/beginsWith/endsWith, a(f, v[]) in,
 * a/b/c/d(f, number) greaterThan/greaterThanOrEqualTo/lessThan/lessThanOrEqualTo, c/d/e/f(f, date)
 * the same four for dates, a(f, low, high) between, e() count, f() findAll,
 * a(fields, sorts) findAllSorted, g() findFirst.
 */
public final class RealmQuery<E extends RealmModel> {
    private interface Test {
        boolean matches(Object row);
    }

    private static final class Group {
        final List<List<Test>> anyOf = new ArrayList<>();
        boolean negateNext;

        Group() {
            anyOf.add(new ArrayList<Test>());
        }

        boolean matches(Object row) {
            for (List<Test> allOf : anyOf) {
                boolean all = true;
                for (Test test : allOf) {
                    if (!test.matches(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<Group> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(new Group());
    }

    private RealmQuery<E> add(final Test test) {
        Group group = groups.peek();
        Test added = test;
        if (group.negateNext) {
            group.negateNext = false;
            added = new Test() {
                @Override
                public boolean matches(Object row) {
                    return !test.matches(row);
                }
            };
        }
        group.anyOf.get(group.anyOf.size() - 1).add(added);
        return this;
    }

    private RealmQuery<E> field(final String fieldName, final FieldTest test) {
        return add(new Test() {
            @Override
            public boolean matches(Object row) {
                // The field is read only when findAll() tests a row, so a wrong name or type fails
                // only then. Realm's query instead rejects it with IllegalArgumentException as
                // soon as the condition is added.
                return test.matches(Realm.fieldValue(row, fieldName));
            }
        });
    }

    private interface FieldTest {
        boolean matches(Object value);
    }

    /** beginGroup() */
    public RealmQuery<E> a() {
        groups.push(new Group());
        return this;
    }

    /** endGroup() */
    public RealmQuery<E> b() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() without beginGroup()");
        }
        final Group group = groups.pop();
        return add(new Test() {
            @Override
            public boolean matches(Object row) {
                return group.matches(row);
            }
        });
    }

    /** or() */
    public RealmQuery<E> c() {
        groups.peek().anyOf.add(new ArrayList<Test>());
        return this;
    }

    /** not() */
    public RealmQuery<E> d() {
        groups.peek().negateNext = true;
        return this;
    }

    /** isNull(field) */
    public RealmQuery<E> a(String f) {
        return field(f, new FieldTest() {
            @Override
            public boolean matches(Object value) {
                return value == null;
            }
        });
    }

    /** isNotNull(field) */
    public RealmQuery<E> b(String f) {
        return field(f, new FieldTest() {
            @Override
            public boolean matches(Object value) {
                return value != null;
            }
        });
    }

    /** isEmpty(field) */
    public RealmQuery<E> c(String f) {
        return field(f, new FieldTest() {
            @Override
            public boolean matches(Object value) {
                return value != null && length(value) == 0;
            }
        });
    }

    /** isNotEmpty(field) */
    public RealmQuery<E> d(String f) {
        return field(f, new FieldTest() {
            @Override
            public boolean matches(Object value) {
                return value != null && length(value) > 0;
            }
        });
    }

    private static int length(Object value) {
        if (value instanceof String) {
            return ((String) value).length();
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).length;
        }
        if (value instanceof java.util.Collection) {
            return ((java.util.Collection<?>) value).size();
        }
        throw new IllegalArgumentException("Field is not a string, binary or list");
    }

    private static String fold(String s, Case casing) {
        return s == null || casing == Case.SENSITIVE ? s : s.toLowerCase(java.util.Locale.ROOT);
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        throw new IllegalArgumentException("Values cannot be compared: " + a + ", " + b);
    }

    private static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return a.equals(b);
    }

    private RealmQuery<E> equal(String f, final Object v, final boolean equal) {
        return field(f, new FieldTest() {
            @Override
            public boolean matches(Object value) {
                return same(value, v) == equal;
            }
        });
    }

    private RealmQuery<E> text(String f, final String v, final Case casing, final int kind) {
        return field(f, new FieldTest() {
            @Override
            public boolean matches(Object value) {
                String s = fold((String) value, casing);
                String p = fold(v, casing);
                if (kind == 0) {
                    return s == null ? p == null : s.equals(p);
                } else if (kind == 1) {
                    return !(s == null ? p == null : s.equals(p));
                } else if (s == null || p == null) {
                    return false;
                } else if (kind == 2) {
                    return s.contains(p);
                } else if (kind == 3) {
                    return s.startsWith(p);
                }
                return s.endsWith(p);
            }
        });
    }

    private RealmQuery<E> order(String f, final Object v, final int sign, final boolean orEqual) {
        return field(f, new FieldTest() {
            @Override
            public boolean matches(Object value) {
                if (value == null) {
                    return false;
                }
                int c = compare(value, v);
                return (orEqual && c == 0) || Integer.signum(c) == sign;
            }
        });
    }

    private RealmQuery<E> in(String f, final Object[] values, final Case casing) {
        return field(f, new FieldTest() {
            @Override
            public boolean matches(Object value) {
                // An empty values array here simply matches no row, whereas Realm's in() throws
                // IllegalArgumentException for an empty or null array.
                for (Object v : values) {
                    if (value instanceof String && v instanceof String
                            ? fold((String) value, casing).equals(fold((String) v, casing))
                            : same(value, v)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private RealmQuery<E> between(String f, final Object low, final Object high) {
        return field(f, new FieldTest() {
            @Override
            public boolean matches(Object value) {
                return value != null && compare(value, low) >= 0 && compare(value, high) <= 0;
            }
        });
    }

    /** equalTo(field, String, Case) */
    public RealmQuery<E> a(String f, String v, Case casing) { return text(f, v, casing, 0); }
    /** equalTo */
    public RealmQuery<E> a(String f, Integer v) { return equal(f, v, true); }
    /** equalTo */
    public RealmQuery<E> a(String f, Long v) { return equal(f, v, true); }
    /** equalTo */
    public RealmQuery<E> a(String f, Float v) { return equal(f, v, true); }
    /** equalTo */
    public RealmQuery<E> a(String f, Double v) { return equal(f, v, true); }
    /** equalTo */
    public RealmQuery<E> a(String f, Date v) { return equal(f, v, true); }
    /** equalTo */
    public RealmQuery<E> a(String f, Byte v) { return equal(f, v, true); }
    /** equalTo */
    public RealmQuery<E> a(String f, Short v) { return equal(f, v, true); }
    /** equalTo */
    public RealmQuery<E> a(String f, Boolean v) { return equal(f, v, true); }

    /** notEqualTo(field, String, Case) */
    public RealmQuery<E> b(String f, String v, Case casing) { return text(f, v, casing, 1); }
    /** notEqualTo */
    public RealmQuery<E> b(String f, Integer v) { return equal(f, v, false); }
    /** notEqualTo */
    public RealmQuery<E> b(String f, Long v) { return equal(f, v, false); }
    /** notEqualTo */
    public RealmQuery<E> b(String f, Float v) { return equal(f, v, false); }
    /** notEqualTo */
    public RealmQuery<E> b(String f, Double v) { return equal(f, v, false); }
    /** notEqualTo */
    public RealmQuery<E> b(String f, Date v) { return equal(f, v, false); }
    /** notEqualTo */
    public RealmQuery<E> b(String f, Byte v) { return equal(f, v, false); }
    /** notEqualTo */
    public RealmQuery<E> b(String f, Short v) { return equal(f, v, false); }
    /** notEqualTo */
    public RealmQuery<E> b(String f, Boolean v) { return equal(f, v, false); }

    /** contains(field, String, Case) */
    public RealmQuery<E> c(String f, String v, Case casing) { return text(f, v, casing, 2); }
    /** beginsWith(field, String, Case) */
    public RealmQuery<E> d(String f, String v, Case casing) { return text(f, v, casing, 3); }
    /** endsWith(field, String, Case) */
    public RealmQuery<E> e(String f, String v, Case casing) { return text(f, v, casing, 4); }

    /** in(field, String[], Case) */
    public RealmQuery<E> a(String f, String[] v, Case casing) { return in(f, v, casing); }
    /** in */
    public RealmQuery<E> a(String f, Integer[] v) { return in(f, v, Case.SENSITIVE); }
    /** in */
    public RealmQuery<E> a(String f, Long[] v) { return in(f, v, Case.SENSITIVE); }
    /** in */
    public RealmQuery<E> a(String f, Float[] v) { return in(f, v, Case.SENSITIVE); }
    /** in */
    public RealmQuery<E> a(String f, Double[] v) { return in(f, v, Case.SENSITIVE); }
    /** in */
    public RealmQuery<E> a(String f, Date[] v) { return in(f, v, Case.SENSITIVE); }
    /** in */
    public RealmQuery<E> a(String f, Byte[] v) { return in(f, v, Case.SENSITIVE); }
    /** in */
    public RealmQuery<E> a(String f, Short[] v) { return in(f, v, Case.SENSITIVE); }
    /** in */
    public RealmQuery<E> a(String f, Boolean[] v) { return in(f, v, Case.SENSITIVE); }

    /** greaterThan */
    public RealmQuery<E> a(String f, int v) { return order(f, v, 1, false); }
    /** greaterThan */
    public RealmQuery<E> a(String f, long v) { return order(f, v, 1, false); }
    /** greaterThan */
    public RealmQuery<E> a(String f, float v) { return order(f, v, 1, false); }
    /** greaterThan */
    public RealmQuery<E> a(String f, double v) { return order(f, v, 1, false); }
    /** greaterThan(field, Date) */
    public RealmQuery<E> c(String f, Date v) { return order(f, v, 1, false); }

    /** greaterThanOrEqualTo */
    public RealmQuery<E> b(String f, int v) { return order(f, v, 1, true); }
    /** greaterThanOrEqualTo */
    public RealmQuery<E> b(String f, long v) { return order(f, v, 1, true); }
    /** greaterThanOrEqualTo */
    public RealmQuery<E> b(String f, float v) { return order(f, v, 1, true); }
    /** greaterThanOrEqualTo */
    public RealmQuery<E> b(String f, double v) { return order(f, v, 1, true); }
    /** greaterThanOrEqualTo(field, Date) */
    public RealmQuery<E> d(String f, Date v) { return order(f, v, 1, true); }

    /** lessThan */
    public RealmQuery<E> c(String f, int v) { return order(f, v, -1, false); }
    /** lessThan */
    public RealmQuery<E> c(String f, long v) { return order(f, v, -1, false); }
    /** lessThan */
    public RealmQuery<E> c(String f, float v) { return order(f, v, -1, false); }
    /** lessThan */
    public RealmQuery<E> c(String f, double v) { return order(f, v, -1, false); }
    /** lessThan(field, Date) */
    public RealmQuery<E> e(String f, Date v) { return order(f, v, -1, false); }

    /** lessThanOrEqualTo */
    public RealmQuery<E> d(String f, int v) { return order(f, v, -1, true); }
    /** lessThanOrEqualTo */
    public RealmQuery<E> d(String f, long v) { return order(f, v, -1, true); }
    /** lessThanOrEqualTo */
    public RealmQuery<E> d(String f, float v) { return order(f, v, -1, true); }
    /** lessThanOrEqualTo */
    public RealmQuery<E> d(String f, double v) { return order(f, v, -1, true); }
    /** lessThanOrEqualTo(field, Date) */
    public RealmQuery<E> f(String f, Date v) { return order(f, v, -1, true); }

    /** between */
    public RealmQuery<E> a(String f, int low, int high) { return between(f, low, high); }
    /** between */
    public RealmQuery<E> a(String f, long low, long high) { return between(f, low, high); }
    /** between */
    public RealmQuery<E> a(String f, float low, float high) { return between(f, low, high); }
    /** between */
    public RealmQuery<E> a(String f, double low, double high) { return between(f, low, high); }
    /** between */
    public RealmQuery<E> a(String f, Date low, Date high) { return between(f, low, high); }

    /** count() */
    public long e() {
        return f().size();
    }

    /** findAll() */
    @SuppressWarnings("unchecked")
    public RealmResults<E> f() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        Group group = groups.peek();
        List<E> found = new ArrayList<>();
        for (Object row : realm.rows(clazz)) {
            if (group.matches(row)) {
                found.add((E) row);
            }
        }
        return new RealmResults<>(found);
    }

    /** findAllSorted(fields, sorts); strings sort without regard to case. */
    public RealmResults<E> a(final String[] fieldNames, final Sort[] sorts) {
        if (fieldNames.length != sorts.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        List<E> rows = new ArrayList<>(f());
        Collections.sort(rows, new Comparator<E>() {
            @Override
            public int compare(E l, E r) {
                for (int i = 0; i < fieldNames.length; i++) {
                    Object lv = Realm.fieldValue(l, fieldNames[i]);
                    Object rv = Realm.fieldValue(r, fieldNames[i]);
                    int c;
                    if (lv == null || rv == null) {
                        c = lv == rv ? 0 : (lv == null ? -1 : 1);
                    } else if (lv instanceof String) {
                        c = ((String) lv).compareToIgnoreCase((String) rv);
                    } else if (lv instanceof Boolean) {
                        c = ((Boolean) lv).compareTo((Boolean) rv);
                    } else {
                        c = RealmQuery.compare(lv, rv);
                    }
                    if (c != 0) {
                        return sorts[i] == Sort.ASCENDING ? c : -c;
                    }
                }
                return 0;
            }
        });
        return new RealmResults<>(rows);
    }

    /** findFirst() */
    public E g() {
        RealmResults<E> all = f();
        return all.isEmpty() ? null : all.get(0);
    }
}
