/*
 * Gives each model's data access object one shared set of query and write logic, run either
 * through storage hooks that subclasses implement or through an in-memory cache. With
 * EZDataSource.memoryCache on, the first instance for a model class loads all rows through
 * dbSelect(null) into a static cache that every instance of that class shares. Writes always reach
 * the db hooks first and are then mirrored into that cache. Reads and counts filter the cache by
 * walking the query's conditions and sorting by its sort map. With the cache off, reads and counts
 * call dbSelectOne, dbSelect and dbCount directly.
 */
package com.oblatix.ezdatasource.db;

import android.text.TextUtils;

import com.oblatix.ezdatasource.EZDataSource;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;
import com.oblatix.ezdatasource.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseDao<Model, Key> implements Dao<Model> {
    /**
     * Shared across all DAO instances and keyed by model class name. The value is a
     * ConcurrentHashMap of key to model when the ModelHolder has a key, and a synchronized List
     * otherwise.
     */
    static Map<String, Object> sCacheMap = new ConcurrentHashMap<>();
    protected Class<Model> mModelClass;
    private DbSession mDbSession;
    private ModelHolder<Model, Key> mModelHolder;
    /**
     * Set only when memoryCache is on and the model has a key; it is the same object stored in
     * sCacheMap, so writes through any instance are seen by all of them.
     */
    private Map<Key, Model> mModelCache;
    /**
     * Set only when memoryCache is on and the model has no key; it is shared through sCacheMap in
     * the same way as mModelCache.
     */
    private List<Model> mModelList;

    protected BaseDao(Class<Model> modelClass, DbSession dbSession) {
        mModelClass = modelClass;
        // mModelClass must be assigned first because the holder lookup is keyed by its name.
        // newModelHolder runs during this constructor, before subclass fields are initialised, so
        // it must not depend on them.
        mModelHolder = getModelHolder();
        // Assigned before initCache so that the dbSelect run during the first cache load can
        // already reach the session through getDbSession.
        mDbSession = dbSession;
        if (EZDataSource.memoryCache)
            initCache();
    }

    private void initCache() {
        // Exactly one of mModelCache or mModelList is set, and every cache operation below picks
        // between them by this same hasKey test.
        if (mModelHolder.hasKey())
            mModelCache = getModelCache();
        else
            mModelList = getModelList();
    }

    @SuppressWarnings("unchecked")
    private Map<Key, Model> getModelCache() {
        Map<Key, Model> map = (Map<Key, Model>) sCacheMap.get(mModelClass.getName());
        // Double-checked load: the unlocked read serves the common case, and the second read under
        // the class-wide lock stops two first-time constructors from both loading and storing the
        // table.
        if (map == null) {
            synchronized (BaseDao.class) {
                map = (Map<Key, Model>) sCacheMap.get(mModelClass.getName());
                if (map == null) {
                    // A null query loads every row; a null result, as from CacheDao, leaves the
                    // cache empty rather than failing.
                    List<Model> list = dbSelect(null);
                    map = new ConcurrentHashMap<>();
                    if (list != null) {
                        for (Model m : list) {
                            // Rows with equal keys collapse into one entry, and the last one
                            // loaded wins.
                            map.put(mModelHolder.getKeyValue(m), m);
                        }
                    }
                    sCacheMap.put(mModelClass.getName(), map);
                }
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private List<Model> getModelList() {
        List<Model> list = (List<Model>) sCacheMap.get(mModelClass.getName());
        if (list == null) {
            synchronized (BaseDao.class) {
                list = (List<Model>) sCacheMap.get(mModelClass.getName());
                if (list == null) {
                    List<Model> dbList = dbSelect(null);
                    List<Model> theList = new ArrayList<>();
                    if (dbList != null) {
                        theList.addAll(dbList);
                    }
                    // Wrapped so that single add and remove calls from different instances are
                    // serialised on the list.
                    list = Collections.synchronizedList(theList);
                    sCacheMap.put(mModelClass.getName(), list);
                }
            }
        }
        return list;
    }

    protected abstract ModelHolder<Model, Key> newModelHolder();

    /**
     * Holds one ModelHolder per model class name, so newModelHolder runs once for each class
     * rather than once for each DAO instance.
     */
    private static Map<String, ModelHolder> sModelHolderMap = new HashMap<>();

    @SuppressWarnings("unchecked")
    private ModelHolder<Model, Key> getModelHolder() {
        ModelHolder<Model, Key> modelHolder = sModelHolderMap.get(mModelClass.getName());
        if (modelHolder == null) {
            synchronized (BaseDao.class) {
                if (modelHolder == null) {
                    modelHolder = newModelHolder();
                    sModelHolderMap.put(mModelClass.getName(), modelHolder);
                }
            }
        }
        return modelHolder;
    }

    protected DbSession getDbSession() {
        return mDbSession;
    }

    /**
     * Builds a line such as "dao=X; field=name; opr=EQUAL_TO; case=true; values=a|b|" with one
     * field/opr/case/values group per condition, and only when EZDataSource.loggable is set.
     */
    private void logQuery(Query query) {
        if (EZDataSource.loggable) {
            String daoName = this.getClass().getName();
            StringBuilder sb = new StringBuilder("dao=" + daoName);
            if (query != null) {
                for (Condition condition : query.conditions) {
                    sb.append("; field=").append(condition.fieldName)
                            .append("; opr=").append(condition.operation.name())
                            .append("; case=").append(condition.caseSensitive).append("; values=");
                    if (condition.values != null) {
                        for (Object value : condition.values) {
                            sb.append(value).append('|');
                        }
                    }
                }
            }
            Logger.d(sb.toString());
        }
    }

    @Override
    public final Model selectOne(Query query) {
        logQuery(query);
        if (EZDataSource.memoryCache) {
            // The cache path returns the first match in cache iteration order, which for keyed
            // models is whatever order the ConcurrentHashMap yields.
            return findModelFirst(query);
        } else {
            Model result = dbSelectOne(query);
            Logger.d("db selectOne " + result);
            return result;
        }
    }

    @Override
    public final List<Model> select(Query query) {
        logQuery(query);
        if (EZDataSource.memoryCache) {
            List<Model> result = findModelAll(query);
            return result;
        } else {
            List<Model> result = dbSelect(query);
            // Normalised so that select never returns null on either path; findModelAll always
            // returns a list.
            if (result == null)
                result = new ArrayList<>();
            Logger.d("db select size=" + result.size());
            return result;
        }
    }

    @Override
    public Model selectOne() {
        // A null query matches every model, because setConditions treats a null iterator as true.
        return selectOne(null);
    }

    @Override
    public List<Model> select() {
        return select(null);
    }

    @Override
    public final void insertOrUpdate(Model model) {
        if (model != null) {
            // Storage is written before the cache, so an exception from the hook leaves the cache
            // unchanged.
            dbInsertOrUpdate(model);
            if (EZDataSource.memoryCache) {
                // For keyed models, put replaces any cached entry with the same key, which is how
                // an update lands in the cache; unkeyed models are appended to the shared list.
                if (mModelHolder.hasKey())
                    mModelCache.put(mModelHolder.getKeyValue(model), model);
                else
                    mModelList.add(model);
            }
        }
    }

    @Override
    public final void insertOrUpdate(List<Model> list) {
        if (list != null) {
            dbInsertOrUpdate(list);
            if (EZDataSource.memoryCache) {
                for (Model model : list) {
                    // hasKey is tested per element but gives the same branch for the whole list.
                    if (mModelHolder.hasKey())
                        mModelCache.put(mModelHolder.getKeyValue(model), model);
                    else
                        mModelList.add(model);
                }
            }
        }
    }

    @Override
    public final void delete(Model model) {
        if (model != null) {
            dbDelete(model);
            if (EZDataSource.memoryCache) {
                // Keyed removal uses only the key, so any instance carrying the same key value
                // removes the entry; unkeyed removal drops the first list element equal to the
                // model by equals.
                if (mModelHolder.hasKey())
                    mModelCache.remove(mModelHolder.getKeyValue(model));
                else
                    mModelList.remove(model);
            }
        }
    }

    @Override
    public final void delete(List<Model> list) {
        if (list != null) {
            dbDelete(list);
            if (EZDataSource.memoryCache) {
                for (Model model : list) {
                    if (mModelHolder.hasKey())
                        mModelCache.remove(mModelHolder.getKeyValue(model));
                    else
                        mModelList.remove(model);
                }
            }
        }
    }

    @Override
    public final void truncate() {
        // Clears the shared cache, so every DAO instance for this model class sees it empty
        // afterwards.
        dbTruncate();
        if (EZDataSource.memoryCache) {
            if (mModelHolder.hasKey())
                mModelCache.clear();
            else
                mModelList.clear();
        }
    }

    /**
     * Storage hooks. dbSelectOne and dbCount are called only when memoryCache is off, and dbSelect
     * is also called once with null to fill the cache. The write hooks are called on every write,
     * whatever the cache setting.
     */
    protected abstract Model dbSelectOne(Query query);

    protected abstract List<Model> dbSelect(Query query);

    protected abstract void dbInsertOrUpdate(Model model);

    protected abstract void dbInsertOrUpdate(List<Model> models);

    protected abstract void dbDelete(Model model);

    protected abstract void dbDelete(List<Model> models);

    protected abstract void dbTruncate();

    protected abstract long dbCount(Query query);

    @Override
    public long count(Query query) {
        if (EZDataSource.memoryCache) {
            // Builds the full filtered, copied and sorted list just to measure its size;
            // findModelAll never returns null, so the result here is its size.
            List<Model> list = findModelAll(query);
            return list == null ? 0 : list.size();
        } else {
            return dbCount(query);
        }
    }

    @Override
    public long count() {
        return count(null);
    }

    private Model findModelFirst(Query query) {
        // The unkeyed list is copied first, because constructing an ArrayList from it takes its
        // lock during the copy; iterating the snapshot then cannot clash with concurrent adds or
        // removes.
        Iterable<Model> iterator = mModelHolder.hasKey() ? mModelCache.values() : new ArrayList<Model>(mModelList);
        for (Model model : iterator) {
            // A new iterator is taken for each model, because setConditions consumes the iterator
            // it is given.
            if (setConditions(query == null ? null : query.conditionIterator(), model)) {
                // Each match is passed through the holder's copy before it is returned.
                return mModelHolder.copy(model);
            }
        }
        return null;
    }

    private List<Model> findModelAll(Query query) {
        List<Model> list = new ArrayList<>();
        Iterable<Model> iterator = mModelHolder.hasKey() ? mModelCache.values() : new ArrayList<Model>(mModelList);
        for (Model model : iterator) {
            if (setConditions(query == null ? null : query.conditionIterator(), model)) {
                list.add(mModelHolder.copy(model));
            }
        }
        // Sorting runs after filtering and copying, so only the matched copies are ordered.
        Comparator<Model> comparator = setSorts(query == null ? null : query.sorts);
        if (comparator != null) {
            Collections.sort(list, comparator);
        }
        return list;
    }

    /**
     * Returns null when there are no sorts, so the caller skips sorting. Otherwise the first sort
     * field that orders the two models differently decides, taken in the sorts map's iteration
     * order. For example, with entries name=true and age=false, equal names fall through to age in
     * descending order.
     */
    private Comparator<Model> setSorts(final Map<String, Boolean> sorts) {
        if (sorts == null || sorts.size() == 0)
            return null;

        return new Comparator<Model>() {
            @Override
            public int compare(Model lhs, Model rhs) {
                int order = 0;
                for (Map.Entry<String, Boolean> sort : sorts.entrySet()) {
                    order = setSort(sort, lhs, rhs);
                    if (order != 0) {
                        return order;
                    }
                }
                return order;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private int setSort(Map.Entry<String, Boolean> sort, Model lhs, Model rhs) {
        int order = 0;
        // The field is looked up by the sort key for each comparison; the entry's Boolean value is
        // true for ascending.
        ModelField field = mModelHolder.getField(sort.getKey());
        Object lValue = field.getFieldValue(lhs);
        Object rValue = field.getFieldValue(rhs);
        // Two nulls compare equal. A null always sorts before a non-null value, because the
        // descending negation below is applied only when both values are non-null.
        if (lValue == null && rValue == null) {
        } else if (lValue != null && rValue == null) {
            order = 1;
        } else if (lValue == null) {
            order = -1;
        } else {
            if (lValue instanceof String) {
                if (this instanceof RealmDao) {// RealmDao compares strings case-insensitively
                    // Upper-casing both sides makes "apple" and "Apple" compare equal under
                    // RealmDao, while other DAOs use case-sensitive natural String order.
                    order = ((String) lValue).toUpperCase().compareTo(((String) rValue).toUpperCase());
                } else {
                    order = ((String) lValue).compareTo((String) rValue);
                }
            } else if (lValue instanceof Comparable) {
                // Covers boxed numbers, Date and any other Comparable; rValue is passed as is to
                // lValue's compareTo.
                order = ((Comparable<Object>) lValue).compareTo(rValue);
            } else if (lValue.getClass() == int.class) {
                order = (int) lValue - (int) rValue;
            } else if (lValue.getClass() == byte.class) {
                order = (byte) lValue - (byte) rValue;
            } else if (lValue.getClass() == short.class) {
                order = (short) lValue - (short) rValue;
            } else if (lValue.getClass() == char.class) {
                order = (char) lValue - (char) rValue;
            } else if (lValue.getClass() == float.class) {
                if ((float) lValue > (float) rValue)
                    order = 1;
                else if ((float) lValue < (float) rValue)
                    order = -1;
            } else if (lValue.getClass() == double.class) {
                if ((double) lValue > (double) rValue)
                    order = 1;
                else if ((double) lValue < (double) rValue)
                    order = -1;
            } else if (lValue.getClass() == long.class) {
                if ((long) lValue > (long) rValue)
                    order = 1;
                else if ((long) lValue < (long) rValue)
                    order = -1;
            }
            // A false sort value reverses the sign, turning ascending into descending; zero stays
            // zero.
            if (!sort.getValue())
                order = -order;
        }
        return order;
    }

    /**
     * Evaluates a flat condition stream strictly left to right with no AND-over-OR precedence, so
     * A, B, OR, C means (A and B) or C. OR and NOT are pending operators on the stack and apply to
     * the next leaf or group. BEGIN_GROUP recurses on the same iterator, and END_GROUP returns
     * that group's result, leaving the iterator past it.
     */
    private boolean setConditions(Iterator<Condition> conditions, Model model) {
        if (conditions == null)
            return true;

        // Running result, starting true, so an empty stream or group matches.
        boolean and = true;
        Stack<Condition.Operation> operations = new Stack<>();
        while (conditions.hasNext()) {
            Condition condition = conditions.next();
            switch (condition.operation) {
                case BEGIN_GROUP:
                    // The recursive call consumes conditions up to the matching END_GROUP, so the
                    // outer loop resumes after the group.
                    boolean result = setConditions(conditions, model);
                    boolean hasOr = false;
                    if (operations.size() > 0) {
                        while (!operations.empty()) {
                            // LIFO order lets a NOT pushed after an OR flip the result before the
                            // OR folds it in. For example, with A false, then OR, NOT, B false:
                            // and is false, NOT flips B to true, and OR makes and true.
                            switch (operations.pop()) {
                                case OR:
                                    and |= result;
                                    hasOr = true;
                                    break;
                                case NOT:
                                    result = !result;
                                    break;
                            }
                        }
                    }
                    if (!hasOr)
                        and &= result;
                    break;
                case END_GROUP:
                    return and;
                case OR:
                    // A new OR drops any pending NOT, then falls through on purpose to push OR
                    // itself.
                    operations.clear();
                case NOT:
                    operations.push(condition.operation);
                    break;
                default:
                    // Leaves get the same pending-operator handling as groups. For example, A
                    // true, then OR, B false: and starts true, OR gives true|false, and the result
                    // is true.
                    result = setCondition(condition, model);
                    hasOr = false;
                    if (operations.size() > 0) {
                        while (!operations.empty()) {
                            switch (operations.pop()) {
                                case OR:
                                    and |= result;
                                    hasOr = true;
                                    break;
                                case NOT:
                                    result = !result;
                                    break;
                            }
                        }
                    }
                    // Without a pending OR, the leaf is ANDed, so A true followed by B false gives
                    // false.
                    if (!hasOr)
                        and &= result;
                    break;
            }
        }
        return and;
    }

    @SuppressWarnings("unchecked")
    private boolean setCondition(Condition condition, Model model) {
        switch (condition.operation) {
            case IS_NULL:
                return mModelHolder.getField(condition.fieldName).getFieldValue(model) == null;
            case IS_NOT_NULL:
                return mModelHolder.getField(condition.fieldName).getFieldValue(model) != null;
            case IS_EMPTY: {
                Object value = mModelHolder.getField(condition.fieldName).getFieldValue(model);
                // A null field counts as empty; a value that is not a String, array or Collection
                // drops to the break and counts as not empty.
                if (value == null)
                    return true;
                else if (value instanceof String)
                    return ((String) value).isEmpty();
                else if (value.getClass().isArray())
                    return ((Object[]) value).length == 0;
                else if (value instanceof Collection)
                    return ((Collection) value).size() == 0;
            }
            break;
            case IS_NOT_EMPTY: {
                Object value = mModelHolder.getField(condition.fieldName).getFieldValue(model);
                // A null field is not non-empty; other unhandled types drop to the break and
                // return false.
                if (value == null)
                    return false;
                else if (value instanceof String)
                    return !((String) value).isEmpty();
                else if (value.getClass().isArray())
                    return ((Object[]) value).length > 0;
                else if (value instanceof Collection)
                    return ((Collection) value).size() > 0;
            }
            break;
            case BEGINS_WITH: {
                String value = (String) mModelHolder.getField(condition.fieldName).getFieldValue(model);
                // A null or empty field never matches; when the condition is case-insensitive,
                // both the field and values[0] are lower-cased before the prefix test.
                return !TextUtils.isEmpty(value)
                        ? condition.caseSensitive
                        ? value.startsWith((String) condition.values[0])
                        : value.toLowerCase().startsWith(((String) condition.values[0]).toLowerCase())
                        : false;
            }
            case ENDS_WITH: {
                String value = (String) mModelHolder.getField(condition.fieldName).getFieldValue(model);
                return !TextUtils.isEmpty(value)
                        ? condition.caseSensitive
                        ? value.endsWith((String) condition.values[0])
                        : value.toLowerCase().endsWith(((String) condition.values[0]).toLowerCase())
                        : false;
            }
            case CONTAINS: {
                String value = (String) mModelHolder.getField(condition.fieldName).getFieldValue(model);
                return !TextUtils.isEmpty(value)
                        ? condition.caseSensitive
                        ? value.contains((String) condition.values[0])
                        : value.toLowerCase().contains(((String) condition.values[0]).toLowerCase())
                        : false;
            }
            case EQUAL_TO: {
                ModelField field = mModelHolder.getField(condition.fieldName);
                // values[0] must be non-null, as equals is called on it. A case-insensitive String
                // test uses equalsIgnoreCase, which is false when the field is null.
                return condition.values[0] instanceof String && !condition.caseSensitive
                        ? ((String) condition.values[0]).equalsIgnoreCase((String) field.getFieldValue(model))
                        : condition.values[0].equals(field.getFieldValue(model));
            }
            case NOT_EQUAL_TO: {
                ModelField field = mModelHolder.getField(condition.fieldName);
                return condition.values[0] instanceof String && !condition.caseSensitive
                        ? !((String) condition.values[0]).equalsIgnoreCase((String) field.getFieldValue(model))
                        : !condition.values[0].equals(field.getFieldValue(model));
            }
            case IN: {
                ModelField field = mModelHolder.getField(condition.fieldName);
                // The case-insensitive branch casts the whole values array to String[], so it
                // requires that runtime array type. Other values are matched by equals, and no
                // match falls to the break and returns false.
                if (condition.values[0] instanceof String && !condition.caseSensitive) {
                    for (String value : (String[]) condition.values) {
                        if (value.equalsIgnoreCase((String) field.getFieldValue(model)))
                            return true;
                    }
                    return false;
                }
                for (Object value : condition.values) {
                    if (value.equals(field.getFieldValue(model)))
                        return true;
                }
            }
            break;
            case GREATER_THAN: {
                ModelField field = mModelHolder.getField(condition.fieldName);
                // A null field never satisfies an ordering test; otherwise the class of values[0]
                // picks the type that the field value is cast to before compareTo.
                if (field.getFieldValue(model) == null)
                    return false;
                if (condition.values[0] instanceof Integer) {
                    return ((Integer) field.getFieldValue(model)).compareTo((Integer) condition.values[0]) > 0;
                } else if (condition.values[0] instanceof Long) {
                    return ((Long) field.getFieldValue(model)).compareTo((Long) condition.values[0]) > 0;
                } else if (condition.values[0] instanceof Float) {
                    return ((Float) field.getFieldValue(model)).compareTo((Float) condition.values[0]) > 0;
                } else if (condition.values[0] instanceof Double) {
                    return ((Double) field.getFieldValue(model)).compareTo((Double) condition.values[0]) > 0;
                } else if (condition.values[0] instanceof Date) {
                    return ((Date) field.getFieldValue(model)).compareTo((Date) condition.values[0]) > 0;
                }
            }
            break;
            case LESS_THAN: {
                ModelField field = mModelHolder.getField(condition.fieldName);
                // Same type dispatch as GREATER_THAN, with a strictly-less test.
                if (field.getFieldValue(model) == null)
                    return false;
                if (condition.values[0] instanceof Integer) {
                    return ((Integer) field.getFieldValue(model)).compareTo((Integer) condition.values[0]) < 0;
                } else if (condition.values[0] instanceof Long) {
                    return ((Long) field.getFieldValue(model)).compareTo((Long) condition.values[0]) < 0;
                } else if (condition.values[0] instanceof Float) {
                    return ((Float) field.getFieldValue(model)).compareTo((Float) condition.values[0]) < 0;
                } else if (condition.values[0] instanceof Double) {
                    return ((Double) field.getFieldValue(model)).compareTo((Double) condition.values[0]) < 0;
                } else if (condition.values[0] instanceof Date) {
                    return ((Date) field.getFieldValue(model)).compareTo((Date) condition.values[0]) < 0;
                }
            }
            break;
            case GREATER_THAN_OR_EQUAL_TO: {
                ModelField field = mModelHolder.getField(condition.fieldName);
                // Same type dispatch, inclusive of equality.
                if (field.getFieldValue(model) == null)
                    return false;
                if (condition.values[0] instanceof Integer) {
                    return ((Integer) field.getFieldValue(model)).compareTo((Integer) condition.values[0]) >= 0;
                } else if (condition.values[0] instanceof Long) {
                    return ((Long) field.getFieldValue(model)).compareTo((Long) condition.values[0]) >= 0;
                } else if (condition.values[0] instanceof Float) {
                    return ((Float) field.getFieldValue(model)).compareTo((Float) condition.values[0]) >= 0;
                } else if (condition.values[0] instanceof Double) {
                    return ((Double) field.getFieldValue(model)).compareTo((Double) condition.values[0]) >= 0;
                } else if (condition.values[0] instanceof Date) {
                    return ((Date) field.getFieldValue(model)).compareTo((Date) condition.values[0]) >= 0;
                }
            }
            break;
            case LESS_THAN_OR_EQUAL_TO: {
                ModelField field = mModelHolder.getField(condition.fieldName);
                // Same type dispatch, inclusive of equality.
                if (field.getFieldValue(model) == null)
                    return false;
                if (condition.values[0] instanceof Integer) {
                    return ((Integer) field.getFieldValue(model)).compareTo((Integer) condition.values[0]) <= 0;
                } else if (condition.values[0] instanceof Long) {
                    return ((Long) field.getFieldValue(model)).compareTo((Long) condition.values[0]) <= 0;
                } else if (condition.values[0] instanceof Float) {
                    return ((Float) field.getFieldValue(model)).compareTo((Float) condition.values[0]) <= 0;
                } else if (condition.values[0] instanceof Double) {
                    return ((Double) field.getFieldValue(model)).compareTo((Double) condition.values[0]) <= 0;
                } else if (condition.values[0] instanceof Date) {
                    return ((Date) field.getFieldValue(model)).compareTo((Date) condition.values[0]) <= 0;
                }
            }
            break;
            case BETWEEN: {
                ModelField field = mModelHolder.getField(condition.fieldName);
                // Both bounds are inclusive and values[1] is cast to the type of values[0]. For
                // example, bounds {1, 5} accept field values 1 and 5 and reject 6.
                if (field.getFieldValue(model) == null)
                    return false;
                if (condition.values[0] instanceof Integer) {
                    return ((Integer) field.getFieldValue(model)).compareTo((Integer) condition.values[0]) >= 0
                            && ((Integer) field.getFieldValue(model)).compareTo((Integer) condition.values[1]) <= 0;
                } else if (condition.values[0] instanceof Long) {
                    return ((Long) field.getFieldValue(model)).compareTo((Long) condition.values[0]) >= 0
                            && ((Long) field.getFieldValue(model)).compareTo((Long) condition.values[1]) <= 0;
                } else if (condition.values[0] instanceof Float) {
                    return ((Float) field.getFieldValue(model)).compareTo((Float) condition.values[0]) >= 0
                            && ((Float) field.getFieldValue(model)).compareTo((Float) condition.values[1]) <= 0;
                } else if (condition.values[0] instanceof Double) {
                    return ((Double) field.getFieldValue(model)).compareTo((Double) condition.values[0]) >= 0
                            && ((Double) field.getFieldValue(model)).compareTo((Double) condition.values[1]) <= 0;
                } else if (condition.values[0] instanceof Date) {
                    return ((Date) field.getFieldValue(model)).compareTo((Date) condition.values[0]) >= 0
                            && ((Date) field.getFieldValue(model)).compareTo((Date) condition.values[1]) <= 0;
                }
            }
            break;
        }
        return false;
    }
}
