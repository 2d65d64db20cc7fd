/*
 * Evaluates one ConditionOperation against two strings: the value selected and the value set by a
 * condition. The operation is fixed at construction, and compare chooses the test with a switch.
 */
package com.syletia.laquesis.domain.entities;

public class OperationComparison {

    private ConditionOperation operation;

    public OperationComparison(ConditionOperation operation) {
        this.operation = operation;
    }

    public boolean compare(String valueSelected, String valueSet) {

        switch(operation) {

            case EQUAL:
                // A null valueSelected throws NullPointerException for EQUAL and NOT_EQUAL.
                return valueSelected.equals(valueSet);

            case NOT_EQUAL:
                return !valueSelected.equals(valueSet);

            case NULL:
                // True when valueSelected is null or empty, e.g. "" gives true and "x" gives
                // false.
                return !(valueSelected != null && !valueSelected.equals(""));

            case NOT_NULL:
                return valueSelected != null;

            case GREATER_THAN:
                // Strings that are not all digits count as 0, so "-3" or "abc" against "5"
                // compares 0 > 5, which is false. A digit string beyond the long range throws
                // NumberFormatException.
                return valueSet != null && valueSelected != null &&
                        (valueSelected.matches("\\d+") ? Long.parseLong(valueSelected) : 0) > (valueSet.matches("\\d+") ? Long.parseLong(valueSet) : 0);

            case LESS_THAN:
                return valueSet != null && valueSelected != null &&
                        (valueSelected.matches("\\d+") ? Long.parseLong(valueSelected) : 0) < (valueSet.matches("\\d+") ? Long.parseLong(valueSet) : 0);

            default:
                return false;
        }

    }

}
