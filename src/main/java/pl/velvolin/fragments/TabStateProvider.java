package pl.velvolin.fragments;

import androidx.loader.app.LoaderManager;

/**
 * Gives access to a screen's loader manager.
 */
public interface TabStateProvider {
    LoaderManager getTabState();
}
