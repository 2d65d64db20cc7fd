// Stand-in for WizardPager (not served): a wizard's pages, built once by the subclass in the
// constructor, with their data saved to and restored from one bundle (a sub-bundle per page key),
// and page changes passed on to the registered listeners.
package com.tech.freak.wizardpager.model;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWizardModel implements ModelCallbacks {
    protected Context mContext;
    private final List<ModelCallbacks> mListeners = new ArrayList<>();
    private final PageList mRootPageList;

    public AbstractWizardModel(Context context) {
        mContext = context;
        mRootPageList = onNewRootPageList();
    }

    protected abstract PageList onNewRootPageList();

    @Override
    public void onPageDataChanged(Page page) {
        for (ModelCallbacks listener : new ArrayList<>(mListeners)) listener.onPageDataChanged(page);
    }

    @Override
    public void onPageTreeChanged() {
        for (ModelCallbacks listener : new ArrayList<>(mListeners)) listener.onPageTreeChanged();
    }

    public Page findByKey(String key) {
        return mRootPageList.findByKey(key);
    }

    public void load(Bundle savedValues) {
        for (String key : savedValues.keySet()) {
            Page page = findByKey(key);
            Bundle data = savedValues.getBundle(key);
            if (page != null && data != null) page.resetData(data);
        }
    }

    public Bundle save() {
        Bundle bundle = new Bundle();
        for (Page page : getCurrentPageSequence()) bundle.putBundle(page.getKey(), page.getData());
        return bundle;
    }

    public void registerListener(ModelCallbacks listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unregisterListener(ModelCallbacks listener) {
        mListeners.remove(listener);
    }

    public List<Page> getCurrentPageSequence() {
        return new ArrayList<>(mRootPageList);
    }
}
