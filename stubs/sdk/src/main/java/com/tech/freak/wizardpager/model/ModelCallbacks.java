// Stand-in for WizardPager (not served): told when a page's data or the page sequence changes
// (listeners that show a single page need not follow the sequence).
package com.tech.freak.wizardpager.model;

public interface ModelCallbacks {
    void onPageDataChanged(Page page);

    default void onPageTreeChanged() {
    }
}
