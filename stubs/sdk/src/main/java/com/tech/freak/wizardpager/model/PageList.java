// Stand-in for WizardPager (not served): the wizard's pages in the order shown.
package com.tech.freak.wizardpager.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class PageList extends ArrayList<Page> {
    public PageList(Page... pages) {
        super(Arrays.asList(pages));
    }

    public Page findByKey(String key) {
        for (Page page : this) {
            if (Objects.equals(page.getKey(), key)) return page;
        }
        return null;
    }
}
