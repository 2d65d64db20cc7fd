// Stand-in for WizardPager (not served): one wizard step. Its values live in its data bundle
// under the page's key; the page makes the fragment that edits them and tells the model of
// changes.
package com.tech.freak.wizardpager.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class Page {
    protected ModelCallbacks mCallbacks;
    protected Bundle mData = new Bundle();
    private final String key;

    protected Page(ModelCallbacks callbacks, String key) {
        mCallbacks = callbacks;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public Bundle getData() {
        return mData;
    }

    /** A required page must be complete before the wizard moves past it. */
    public boolean isRequired() {
        return false;
    }

    public abstract Fragment createFragment();

    public void resetData(Bundle data) {
        mData = data;
        notifyDataChanged(false);
    }

    /** Tells the model this page's data changed; with pageTreeChanged also that the sequence did. */
    public void notifyDataChanged(boolean pageTreeChanged) {
        if (mCallbacks == null) return;
        mCallbacks.onPageDataChanged(this);
        if (pageTreeChanged) mCallbacks.onPageTreeChanged();
    }
}
