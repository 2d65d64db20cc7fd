package com.syletia.laquesis.domain.entities;

/**
 * Comparison a trigger condition makes between an event attribute and its value.
 */
public enum ConditionOperation {
    EQUAL,
    NOT_EQUAL,
    NULL,
    NOT_NULL,
    GREATER_THAN,
    LESS_THAN;

    /**
     * Reads the operator as the definitions write it ("eq", "==", "neq", "!=", "null", "not_null",
     * "gt", ">", "lt", "<"); an unknown operator is EQUAL.
     */
    public static ConditionOperation fromOperator(String operator) {
        if (operator == null) return EQUAL;
        switch (operator.trim().toLowerCase()) {
            case "neq":
            case "!=":
            case "not_equal":
                return NOT_EQUAL;
            case "null":
            case "is_null":
                return NULL;
            case "not_null":
            case "is_not_null":
                return NOT_NULL;
            case "gt":
            case ">":
            case "greater_than":
                return GREATER_THAN;
            case "lt":
            case "<":
            case "less_than":
                return LESS_THAN;
            default:
                return EQUAL;
        }
    }
}
