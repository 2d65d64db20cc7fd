package com.syletia.laquesis.domain.entities;

import java.util.List;

/**
 * Checks a page rule against the ids of the answers given. Type "not_in" (or "answer_not_in")
 * matches when no answer is in the rule's list; any other type matches when one is.
 */
public class PageConitionalOperation {

    private Rules rule;

    public PageConitionalOperation(Rules rule) {
        this.rule = rule;
    }

    public boolean compare(List<String> answerValues) {
        boolean anyIn = false;
        for (String answer : answerValues) {
            if (rule.getAnswersIn().contains(answer)) {
                anyIn = true;
                break;
            }
        }
        String type = rule.getType() == null ? "" : rule.getType().toLowerCase();
        return type.endsWith("not_in") ? !anyIn : anyIn;
    }
}
