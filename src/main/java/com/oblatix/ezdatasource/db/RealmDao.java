/*
 * Implements BaseDao's storage hooks on Realm, with every hook fetching the Realm from the
 * DbSession, which opens it lazily. Reads and counts build a RealmQuery for the model class and
 * translate the Query's conditions into RealmQuery calls in list order. Selects can also sort by
 * the Query's sorts map, where true means ascending, and they pass their results through Realm
 * calls before returning them. Writes and deletes report the affected models to the session, which
 * forwards them to the listeners registered in DbManager for the model's class.
 */
package com.oblatix.ezdatasource.db;

import com.oblatix.ezdatasource.utils.Logger;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.Sort;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.internal.RealmObjectProxy;

public abstract class RealmDao<Model extends RealmModel, Key> extends BaseDao<Model, Key> {

    protected RealmDao(Class<Model> modelClass, DbSession dbSession) {
        super(modelClass, dbSession);
    }

    /**
     * Every call goes through the session, so the first one opens the handle and may wait for a
     * semaphore permit.
     */
    private Realm getRealm() {
        return (Realm) getDbSession().getDbObject();
    }

    /**
     * Builds a RealmQuery for the model class, applies the query's conditions and takes a single
     * result. A null result is returned as null; any other result goes through a Realm call before
     * it is returned.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Model dbSelectOne(Query query) {
        Logger.d(getClass().getSimpleName() + " dbSelectOne <thread=" + Thread.currentThread().getId() + ">");
        RealmQuery<Model> realmQuery = getRealm().a(mModelClass);
        setConditions(realmQuery, query);
        Model model = realmQuery.g();
        return model != null ? getRealm().c(model) : null;
    }

    /**
     * A null query, or one with an empty sorts map, returns results in the query's own order.
     * Otherwise each sorts entry becomes one field name and one direction.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected List<Model> dbSelect(Query query) {
        Logger.d(getClass().getSimpleName() + " dbSelect <thread=" + Thread.currentThread().getId() + ">");
        RealmQuery<Model> realmQuery = getRealm().a(mModelClass);
        setConditions(realmQuery, query);
        // the Iterable cast selects the copying overload, not the Collection one
        if (query == null || query.sorts.size() == 0) {
            return getRealm().a((Iterable) realmQuery.f());
        } else {
            // Entries fill the two parallel arrays in the map's iteration order, which sets sort
            // priority; e.g. name to true then age to false gives names [name, age] and directions
            // [ASCENDING, DESCENDING].
            String[] sortNames = new String[query.sorts.size()];
            Sort[] sorts = new Sort[query.sorts.size()];
            int index = 0;
            for (Map.Entry<String, Boolean> sort : query.sorts.entrySet()) {
                sortNames[index] = sort.getKey();
                sorts[index++] = sort.getValue() ? Sort.ASCENDING : Sort.DESCENDING;
            }
            return getRealm().a((Iterable) realmQuery.a(sortNames, sorts));
        }
    }

    /**
     * Writes the model through the session's Realm and then tells the listeners for its class,
     * wrapping the model in a one-element list.
     */
    @Override
    protected void dbInsertOrUpdate(Model model) {
        Logger.d(getClass().getSimpleName() + " dbInsertOrUpdate <thread=" + Thread.currentThread().getId() + ">");
        getRealm().b(model);
        getDbSession().listenChanged(Collections.singletonList(model));
    }

    /**
     * The whole list is written in one Realm call, and listeners hear about it once afterwards.
     * The class of the first element picks the listeners.
     */
    @Override
    protected void dbInsertOrUpdate(List<Model> modelList) {
        Logger.d(getClass().getSimpleName() + " dbInsertOrUpdate <thread=" + Thread.currentThread().getId() + ">");
        getRealm().a(modelList);
        getDbSession().listenChanged(modelList);
    }

    @Override
    protected void dbDelete(Model model) {
        Logger.d(getClass().getSimpleName() + " dbDelete <thread=" + Thread.currentThread().getId() + ">");
        // Models that are RealmObjectProxy instances are deleted directly. Others go through the Realm
        // first.
        // Listeners still receive the object the caller passed in.
        if (model instanceof RealmObjectProxy) {
            RealmObject.a(model);
        } else {
            RealmObject.a(getRealm().a(model));
        }
        // Listeners run only after the delete call returns, so an exception from Realm skips them.
        getDbSession().listenDeleted(Collections.singletonList(model));
    }

    /**
     * Deletes item by item in list order, using the same proxy test as the single-model delete,
     * then notifies listeners once with the caller's list. An empty list deletes nothing and
     * notifies no one.
     */
    @Override
    protected void dbDelete(List<Model> modelList) {
        Logger.d(getClass().getSimpleName() + " dbDelete <thread=" + Thread.currentThread().getId() + ">");
        for (Model model : modelList) {
            if (model instanceof RealmObjectProxy) {
                RealmObject.a(model);
            } else {
                RealmObject.a(getRealm().a(model));
            }
        }
        getDbSession().listenDeleted(modelList);
    }

    /**
     * Queries every row of the model class with no conditions and hands the result to the list
     * delete, so listeners receive that result list.
     */
    @Override
    protected void dbTruncate() {
        Logger.d(getClass().getSimpleName() + " dbTruncate <thread=" + Thread.currentThread().getId() + ">");
        dbDelete(getRealm().a(mModelClass).f());
    }

    /**
     * Counts using the same condition translation as the selects; sorts play no part, and a null
     * query counts every row of the model class.
     */
    @Override
    protected long dbCount(Query query) {
        RealmQuery<Model> realmQuery = getRealm().a(mModelClass);
        setConditions(realmQuery, query);
        return realmQuery.e();
    }

    /**
     * Conditions are applied one by one in list order, so group, OR and NOT markers take effect
     * where they sit among the field conditions; e.g. [BEGIN_GROUP, EQUAL_TO, OR, EQUAL_TO,
     * END_GROUP] issues five calls in that order. A null query adds nothing.
     */
    private void setConditions(RealmQuery<Model> realmQuery, Query query) {
        if (query != null) {
            for (Condition condition : query.conditions) {
                setCondition(realmQuery, condition);
            }
        }
    }

    /**
     * Maps one condition to RealmQuery calls, and an operation with no case here adds nothing.
     * Each value-taking case first checks that values is non-null and non-empty and throws
     * IllegalArgumentException otherwise. Most of these cases then pick an overload from the
     * runtime type of values[0].
     */
    private void setCondition(RealmQuery<Model> realmQuery, Condition condition) {
        switch (condition.operation) {
            case BEGIN_GROUP:
                realmQuery.a();
                break;
            case END_GROUP:
                realmQuery.b();
                break;
            case OR:
                realmQuery.c();
                break;
            case NOT:
                realmQuery.d();
                break;
            case IS_NULL:
                realmQuery.a(condition.fieldName);
                break;
            case IS_EMPTY:
                // Opens a group with the BEGIN_GROUP call, applies the IS_NULL call on the field,
                // then the OR call and a second single-field call, and closes with the END_GROUP
                // call, so both tests act as one term among the conditions around them.
                realmQuery.a().a(condition.fieldName).c().c(condition.fieldName).b();
                break;
            case IS_NOT_NULL:
                realmQuery.b(condition.fieldName);
                break;
            case IS_NOT_EMPTY:
                // Uses the same grouping as IS_EMPTY, but with the IS_NOT_NULL call and a second
                // single-field call, and with no OR call joining them.
                realmQuery.a().b(condition.fieldName).d(condition.fieldName).b();
                break;
            case EQUAL_TO:
                // Only values[0] is used, and any extra values are ignored.
                if (condition.values == null || condition.values.length == 0) {
                    throw new IllegalArgumentException(condition.operation.name() + " operation must have value");
                }
                // Types are tested in this order, and only String passes the caseSensitive flag. A
                // type outside the list, such as Character, throws IllegalArgumentException naming
                // it. A null values[0] fails every test and reaches getClass() in the else branch,
                // which throws NullPointerException.
                if (condition.values[0] instanceof String) {
                    realmQuery.a(condition.fieldName, (String) condition.values[0], condition.caseSensitive ? Case.SENSITIVE : Case.INSENSITIVE);
                } else if (condition.values[0] instanceof Integer) {
                    realmQuery.a(condition.fieldName, (Integer) condition.values[0]);
                } else if (condition.values[0] instanceof Long) {
                    realmQuery.a(condition.fieldName, (Long) condition.values[0]);
                } else if (condition.values[0] instanceof Float) {
                    realmQuery.a(condition.fieldName, (Float) condition.values[0]);
                } else if (condition.values[0] instanceof Double) {
                    realmQuery.a(condition.fieldName, (Double) condition.values[0]);
                } else if (condition.values[0] instanceof Date) {
                    realmQuery.a(condition.fieldName, (Date) condition.values[0]);
                } else if (condition.values[0] instanceof Byte) {
                    realmQuery.a(condition.fieldName, (Byte) condition.values[0]);
                } else if (condition.values[0] instanceof Short) {
                    realmQuery.a(condition.fieldName, (Short) condition.values[0]);
                } else if (condition.values[0] instanceof Boolean) {
                    realmQuery.a(condition.fieldName, (Boolean) condition.values[0]);
                } else {
                    throw new IllegalArgumentException(condition.operation.name() + " operation is not support this value type " + condition.values[0].getClass().getCanonicalName());
                }
                break;
            case NOT_EQUAL_TO:
                if (condition.values == null || condition.values.length == 0) {
                    throw new IllegalArgumentException(condition.operation.name() + " operation must have value");
                }
                // Follows the same type list and rules as EQUAL_TO, using the other overload
                // family.
                if (condition.values[0] instanceof String) {
                    realmQuery.b(condition.fieldName, (String) condition.values[0], condition.caseSensitive ? Case.SENSITIVE : Case.INSENSITIVE);
                } else if (condition.values[0] instanceof Integer) {
                    realmQuery.b(condition.fieldName, (Integer) condition.values[0]);
                } else if (condition.values[0] instanceof Long) {
                    realmQuery.b(condition.fieldName, (Long) condition.values[0]);
                } else if (condition.values[0] instanceof Float) {
                    realmQuery.b(condition.fieldName, (Float) condition.values[0]);
                } else if (condition.values[0] instanceof Double) {
                    realmQuery.b(condition.fieldName, (Double) condition.values[0]);
                } else if (condition.values[0] instanceof Date) {
                    realmQuery.b(condition.fieldName, (Date) condition.values[0]);
                } else if (condition.values[0] instanceof Byte) {
                    realmQuery.b(condition.fieldName, (Byte) condition.values[0]);
                } else if (condition.values[0] instanceof Short) {
                    realmQuery.b(condition.fieldName, (Short) condition.values[0]);
                } else if (condition.values[0] instanceof Boolean) {
                    realmQuery.b(condition.fieldName, (Boolean) condition.values[0]);
                } else {
                    throw new IllegalArgumentException(condition.operation.name() + " operation is not support this value type " + condition.values[0].getClass().getCanonicalName());
                }
                break;
            case BEGINS_WITH:
                if (condition.values == null || condition.values.length == 0) {
                    throw new IllegalArgumentException(condition.operation.name() + " operation must have value");
                }
                // values[0] is cast straight to String with no type check, so e.g. an Integer
                // throws ClassCastException, and the caseSensitive flag always applies. ENDS_WITH
                // and CONTAINS below follow the same rule.
                realmQuery.d(condition.fieldName, (String) condition.values[0], condition.caseSensitive ? Case.SENSITIVE : Case.INSENSITIVE);
                break;
            case ENDS_WITH:
                if (condition.values == null || condition.values.length == 0) {
                    throw new IllegalArgumentException(condition.operation.name() + " operation must have value");
                }
                realmQuery.e(condition.fieldName, (String) condition.values[0], condition.caseSensitive ? Case.SENSITIVE : Case.INSENSITIVE);
                break;
            case CONTAINS:
                if (condition.values == null || condition.values.length == 0) {
                    throw new IllegalArgumentException(condition.operation.name() + " operation must have value");
                }
                realmQuery.c(condition.fieldName, (String) condition.values[0], condition.caseSensitive ? Case.SENSITIVE : Case.INSENSITIVE);
                break;
            case IN:
                if (condition.values == null || condition.values.length == 0) {
                    throw new IllegalArgumentException(condition.operation.name() + " operation must have value");
                }
                // The first element picks the type, and then the whole values array is cast to
                // that array type. The cast succeeds only if the array was created with that exact
                // element type: new Integer[]{1, 2} passes, while an Object[] holding 1 and 2
                // throws ClassCastException.
                if (condition.values[0] instanceof String) {
                    realmQuery.a(condition.fieldName, (String[]) condition.values, condition.caseSensitive ? Case.SENSITIVE : Case.INSENSITIVE);
                } else if (condition.values[0] instanceof Integer) {
                    realmQuery.a(condition.fieldName, (Integer[]) condition.values);
                } else if (condition.values[0] instanceof Long) {
                    realmQuery.a(condition.fieldName, (Long[]) condition.values);
                } else if (condition.values[0] instanceof Float) {
                    realmQuery.a(condition.fieldName, (Float[]) condition.values);
                } else if (condition.values[0] instanceof Double) {
                    realmQuery.a(condition.fieldName, (Double[]) condition.values);
                } else if (condition.values[0] instanceof Date) {
                    realmQuery.a(condition.fieldName, (Date[]) condition.values);
                } else if (condition.values[0] instanceof Byte) {
                    realmQuery.a(condition.fieldName, (Byte[]) condition.values);
                } else if (condition.values[0] instanceof Short) {
                    realmQuery.a(condition.fieldName, (Short[]) condition.values);
                } else if (condition.values[0] instanceof Boolean) {
                    realmQuery.a(condition.fieldName, (Boolean[]) condition.values);
                } else {
                    throw new IllegalArgumentException(condition.operation.name() + " operation is not support this value type " + condition.values[0].getClass().getCanonicalName());
                }
                break;
            case GREATER_THAN:
                if (condition.values == null || condition.values.length == 0) {
                    throw new IllegalArgumentException(condition.operation.name() + " operation must have value");
                }
                // Numbers are unboxed to primitives before the call, and Date uses its own method.
                // String, Byte, Short and Boolean fall to the else branch, so e.g. a Short 5
                // throws IllegalArgumentException. The three comparison cases below follow the
                // same pattern.
                if (condition.values[0] instanceof Integer) {
                    realmQuery.a(condition.fieldName, ((Integer) condition.values[0]).intValue());
                } else if (condition.values[0] instanceof Long) {
                    realmQuery.a(condition.fieldName, ((Long) condition.values[0]).longValue());
                } else if (condition.values[0] instanceof Float) {
                    realmQuery.a(condition.fieldName, ((Float) condition.values[0]).floatValue());
                } else if (condition.values[0] instanceof Double) {
                    realmQuery.a(condition.fieldName, ((Double) condition.values[0]).doubleValue());
                } else if (condition.values[0] instanceof Date) {
                    realmQuery.c(condition.fieldName, (Date) condition.values[0]);
                } else {
                    throw new IllegalArgumentException(condition.operation.name() + " operation is not support this value type " + condition.values[0].getClass().getCanonicalName());
                }
                break;
            case LESS_THAN:
                if (condition.values == null || condition.values.length == 0) {
                    throw new IllegalArgumentException(condition.operation.name() + " operation must have value");
                }
                if (condition.values[0] instanceof Integer) {
                    realmQuery.c(condition.fieldName, ((Integer) condition.values[0]).intValue());
                } else if (condition.values[0] instanceof Long) {
                    realmQuery.c(condition.fieldName, ((Long) condition.values[0]).longValue());
                } else if (condition.values[0] instanceof Float) {
                    realmQuery.c(condition.fieldName, ((Float) condition.values[0]).floatValue());
                } else if (condition.values[0] instanceof Double) {
                    realmQuery.c(condition.fieldName, ((Double) condition.values[0]).doubleValue());
                } else if (condition.values[0] instanceof Date) {
                    realmQuery.e(condition.fieldName, (Date) condition.values[0]);
                } else {
                    throw new IllegalArgumentException(condition.operation.name() + " operation is not support this value type " + condition.values[0].getClass().getCanonicalName());
                }
                break;
            case GREATER_THAN_OR_EQUAL_TO:
                if (condition.values == null || condition.values.length == 0) {
                    throw new IllegalArgumentException(condition.operation.name() + " operation must have value");
                }
                if (condition.values[0] instanceof Integer) {
                    realmQuery.b(condition.fieldName, ((Integer) condition.values[0]).intValue());
                } else if (condition.values[0] instanceof Long) {
                    realmQuery.b(condition.fieldName, ((Long) condition.values[0]).longValue());
                } else if (condition.values[0] instanceof Float) {
                    realmQuery.b(condition.fieldName, ((Float) condition.values[0]).floatValue());
                } else if (condition.values[0] instanceof Double) {
                    realmQuery.b(condition.fieldName, ((Double) condition.values[0]).doubleValue());
                } else if (condition.values[0] instanceof Date) {
                    realmQuery.d(condition.fieldName, (Date) condition.values[0]);
                } else {
                    throw new IllegalArgumentException(condition.operation.name() + " operation is not support this value type " + condition.values[0].getClass().getCanonicalName());
                }
                break;
            case LESS_THAN_OR_EQUAL_TO:
                if (condition.values == null || condition.values.length == 0) {
                    throw new IllegalArgumentException(condition.operation.name() + " operation must have value");
                }
                if (condition.values[0] instanceof Integer) {
                    realmQuery.d(condition.fieldName, ((Integer) condition.values[0]).intValue());
                } else if (condition.values[0] instanceof Long) {
                    realmQuery.d(condition.fieldName, ((Long) condition.values[0]).longValue());
                } else if (condition.values[0] instanceof Float) {
                    realmQuery.d(condition.fieldName, ((Float) condition.values[0]).floatValue());
                } else if (condition.values[0] instanceof Double) {
                    realmQuery.d(condition.fieldName, ((Double) condition.values[0]).doubleValue());
                } else if (condition.values[0] instanceof Date) {
                    realmQuery.f(condition.fieldName, (Date) condition.values[0]);
                } else {
                    throw new IllegalArgumentException(condition.operation.name() + " operation is not support this value type " + condition.values[0].getClass().getCanonicalName());
                }
                break;
            case BETWEEN:
                if (condition.values == null || condition.values.length == 0) {
                    // Only an empty array is rejected, so values[1] is read without a length check
                    // and a one-element array throws ArrayIndexOutOfBoundsException. Both bounds
                    // must share the type of values[0]; e.g. Integer 1 with Long 5L throws
                    // ClassCastException.
                    throw new IllegalArgumentException(condition.operation.name() + " operation must have value");
                }
                if (condition.values[0] instanceof Integer) {
                    realmQuery.a(condition.fieldName, ((Integer) condition.values[0]).intValue(), ((Integer) condition.values[1]).intValue());
                } else if (condition.values[0] instanceof Long) {
                    realmQuery.a(condition.fieldName, ((Long) condition.values[0]).longValue(), ((Long) condition.values[1]).longValue());
                } else if (condition.values[0] instanceof Float) {
                    realmQuery.a(condition.fieldName, ((Float) condition.values[0]).floatValue(), ((Float) condition.values[1]).floatValue());
                } else if (condition.values[0] instanceof Double) {
                    realmQuery.a(condition.fieldName, ((Double) condition.values[0]).doubleValue(), ((Double) condition.values[1]).doubleValue());
                } else if (condition.values[0] instanceof Date) {
                    // Date bounds are passed as objects rather than unboxed, in the order
                    // values[0] then values[1].
                    realmQuery.a(condition.fieldName, (Date) condition.values[0], (Date) condition.values[1]);
                } else {
                    throw new IllegalArgumentException(condition.operation.name() + " operation is not support this value type " + condition.values[0].getClass().getCanonicalName());
                }
                break;
        }
    }

}
