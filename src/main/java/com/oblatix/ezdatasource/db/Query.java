/*
 * Builder of conditions and sorts. Each step returns the query so calls chain, and a DAO reads the
 * conditions back in insertion order.
 */
package com.oblatix.ezdatasource.db;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conditions, in order, and sorts (field name to ascending) that a DAO applies.
 */
public class Query {
    final List<Condition> conditions = new ArrayList<>();
    /**
     * LinkedHashMap keeps the order of sorts; putting a field again changes its direction but
     * keeps its place.
     */
    final Map<String, Boolean> sorts = new LinkedHashMap<>();

    public Query equalTo(String fieldName, Object value) {
        // Always case-sensitive.
        conditions.add(new Condition(Condition.Operation.EQUAL_TO, fieldName, true, value));
        return this;
    }

    Iterator<Condition> conditionIterator() {
        return conditions.iterator();
    }
}
