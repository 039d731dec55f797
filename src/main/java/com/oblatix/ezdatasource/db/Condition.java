/*
 * Immutable step of a Query. The constructor is package-private, so only db classes build one, and
 * values holds however many operands the operation takes.
 */
package com.oblatix.ezdatasource.db;

/**
 * One step of a query: a test on a field, or a group marker, OR or NOT.
 */
public class Condition {
    public enum Operation {
        BEGIN_GROUP, END_GROUP, OR, NOT,
        IS_NULL, IS_NOT_NULL, IS_EMPTY, IS_NOT_EMPTY,
        EQUAL_TO, NOT_EQUAL_TO, BEGINS_WITH, ENDS_WITH, CONTAINS, IN,
        GREATER_THAN, LESS_THAN, GREATER_THAN_OR_EQUAL_TO, LESS_THAN_OR_EQUAL_TO, BETWEEN
    }

    final Operation operation;
    final String fieldName;
    final Object[] values;
    final boolean caseSensitive;

    /**
     * values is the varargs array as passed: one element for EQUAL_TO from Query.equalTo, and none
     * when the caller gives no operands.
     */
    Condition(Operation operation, String fieldName, boolean caseSensitive, Object... values) {
        this.operation = operation;
        this.fieldName = fieldName;
        this.caseSensitive = caseSensitive;
        this.values = values;
    }
}
