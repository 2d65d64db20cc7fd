package pl.velvolin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.sirmamobile.prodavalnik.R;

/**
 * Fragment that shows its content together with a progress indicator, an error view (title,
 * message and a retry button) and an optional empty view. Subclasses supply the content through
 * createContentView (plus optional header, footer, empty and overlay views) and switch between the
 * states with the show/hide methods. The state flags are kept across recreation, so a restored
 * screen shows the same state (restoreContent).
 */
public abstract class BaseFragment extends Fragment {

    private static final String KEY_CONTENT_SHOWN = "base_content_shown";
    private static final String KEY_ERROR_VISIBLE = "base_error_visible";
    private static final String KEY_EMPTY_VISIBLE = "base_empty_visible";
    private static final String KEY_LOADING = "base_loading";
    private static final String KEY_LOAD_ERROR = "base_load_error";
    private static final String KEY_INITIAL_LOADED = "base_initial_loaded";

    private LinearLayout contentLayout;
    private FrameLayout emptyContainer;
    private View errorView;
    private View progressView;
    @Nullable
    private View emptyView;

    /** Title of the error view. */
    protected TextView titleView;
    /** Message of the error view. */
    protected TextView messageView;

    private boolean contentShown;
    private boolean savedTabs;
    private boolean errorVisible;
    private boolean emptyVisible;
    private boolean loading;
    private boolean loadError;
    private boolean initialDataLoaded;
    private boolean forceReload;

    /** The host activity, or null while the fragment is not attached. */
    @Nullable
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            contentShown = savedInstanceState.getBoolean(KEY_CONTENT_SHOWN);
            savedTabs = contentShown;
            errorVisible = savedInstanceState.getBoolean(KEY_ERROR_VISIBLE);
            emptyVisible = savedInstanceState.getBoolean(KEY_EMPTY_VISIBLE);
            loading = savedInstanceState.getBoolean(KEY_LOADING);
            loadError = savedInstanceState.getBoolean(KEY_LOAD_ERROR);
            initialDataLoaded = savedInstanceState.getBoolean(KEY_INITIAL_LOADED);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_base_content, container, false);
        contentLayout = root.findViewById(R.id.contentLayout);
        emptyContainer = root.findViewById(R.id.contentEmpty);
        errorView = root.findViewById(R.id.contentError);
        progressView = root.findViewById(R.id.contentLoading);
        titleView = root.findViewById(R.id.errorText);
        messageView = root.findViewById(R.id.errorMsg);
        Button retryButton = root.findViewById(R.id.retryButton);
        retryButton.setOnClickListener(v -> reloadData());

        addToContent(createHeaderView(inflater, contentLayout, savedInstanceState), false);
        addToContent(createContentView(inflater, contentLayout, savedInstanceState), true);
        addToContent(createFooterView(inflater, contentLayout, savedInstanceState), false);

        emptyView = createEmptyView(inflater, emptyContainer, savedInstanceState);
        if (emptyView != null) {
            emptyContainer.addView(emptyView);
        }
        View overlay = onCreateOverlayView(inflater, root, savedInstanceState);
        if (overlay != null) {
            root.addView(overlay);
        }
        setupHeader();
        setupFooter();
        return root;
    }

    private void addToContent(@Nullable View view, boolean fill) {
        if (view == null) {
            return;
        }
        LinearLayout.LayoutParams params = fill
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(view, params);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_CONTENT_SHOWN, contentShown);
        outState.putBoolean(KEY_ERROR_VISIBLE, errorVisible);
        outState.putBoolean(KEY_EMPTY_VISIBLE, emptyVisible);
        outState.putBoolean(KEY_LOADING, loading);
        outState.putBoolean(KEY_LOAD_ERROR, loadError);
        outState.putBoolean(KEY_INITIAL_LOADED, initialDataLoaded);
    }

    // ---- views supplied by subclasses ----

    /** The main content, placed between the header and the footer. Null means no content view. */
    @Nullable
    public View createContentView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                  @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    public View createHeaderView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                 @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    public View createFooterView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                 @Nullable Bundle savedInstanceState) {
        return null;
    }

    /** Shown by showEmptyView. Null means the fragment has no empty view. */
    @Nullable
    public View createEmptyView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                @Nullable Bundle savedInstanceState) {
        return null;
    }

    /** Laid over everything else. */
    @Nullable
    public View onCreateOverlayView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                    @Nullable Bundle savedInstanceState) {
        return null;
    }

    public void setupHeader() {
    }

    public void setupFooter() {
    }

    /** Drops views a subclass keeps cached; subclasses call it from onDestroyView. */
    public void clearViewCache() {
    }

    /** The view holding header, content and footer. */
    @NonNull
    public View contentView() {
        return contentLayout;
    }

    // ---- reloading ----

    /** Run by the retry button of the error view. Hands on to onLoadRequested by default. */
    public void reloadData() {
        onLoadRequested();
    }

    public void onLoadRequested() {
    }

    public void prepareReload() {
        hideEmptyView();
        hideError();
    }

    public boolean isForceReload() {
        return forceReload;
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /** Marks whether the content must be loaded again when the screen is next set up. */
    public void setReloadNeeded(boolean needsReload) {
        forceReload = needsReload;
    }

    // ---- progress ----

    public void showProgress() {
        setProgressVisible(true);
    }

    public void hideProgress() {
        setProgressVisible(false);
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    public void setProgressVisible(boolean visible) {
        setVisible(progressView, visible);
    }

    /** Content when shown, the progress indicator otherwise. */
    public void setListShown(boolean shown) {
        setVisible(contentLayout, shown);
        setVisible(progressView, !shown);
    }

    // ---- content ----

    public void showContent() {
        contentShown = true;
        setVisible(contentLayout, true);
        hideError();
    }

    public void hideContent() {
        setVisible(contentLayout, false);
    }

    public void showList() {
        setVisible(contentLayout, true);
    }

    public void hideList() {
        setVisible(contentLayout, false);
    }

    // ---- empty view ----

    public void showEmptyView() {
        setEmptyViewVisible(true);
    }

    public void hideEmptyView() {
        setEmptyViewVisible(false);
    }

    public void setEmptyViewVisible(boolean visible) {
        emptyVisible = visible;
        setVisible(emptyContainer, visible && emptyView != null);
    }

    public boolean getEmptyVisible() {
        return emptyVisible;
    }

    public void setEmptyVisible(boolean visible) {
        setEmptyViewVisible(visible);
    }

    // ---- error ----

    public void showError() {
        setErrorVisible(true);
        setVisible(contentLayout, false);
    }

    public void showErrorView() {
        showError();
    }

    public void showErrorMessage() {
        showError();
    }

    public void hideError() {
        setErrorVisible(false);
    }

    public void hideErrorView() {
        hideError();
    }

    public void clearError() {
        hideError();
    }

    public void clearErrorState() {
        loadError = false;
        hideError();
    }

    public boolean getErrorVisible() {
        return errorVisible;
    }

    public void setErrorVisible(boolean visible) {
        errorVisible = visible;
        setVisible(errorView, visible);
    }

    public boolean hasLoadError() {
        return loadError;
    }

    public void setLoadError(boolean loadError) {
        this.loadError = loadError;
    }

    public void setHasError(boolean hasError) {
        setLoadError(hasError);
    }

    /** Snackbar telling that there is no connection. */
    public void showSnackNoConnection() {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, R.string.connection_error, Snackbar.LENGTH_LONG).show();
        }
    }

    // ---- loading flags ----

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean getLoadingVisible() {
        return loading;
    }

    public void setLoadingVisible(boolean loadingVisible) {
        this.loading = loadingVisible;
    }

    public void cancelLoading() {
        loading = false;
    }

    public boolean isInitialDataLoaded() {
        return initialDataLoaded;
    }

    public void setInitialDataLoaded(boolean initialDataLoaded) {
        this.initialDataLoaded = initialDataLoaded;
    }

    /** Back to the neutral look: no progress, error or empty view, and no load running. */
    public void resetState() {
        loading = false;
        loadError = false;
        hideProgress();
        hideError();
        hideEmptyView();
    }

    // ---- saved state of the shown content ----

    /** True when the fragment is being recreated after it had shown its content. */
    public boolean hasSavedTabs() {
        return savedTabs;
    }

    /** Forgets the shown content, so the next set up loads it again. */
    public void resetTabs() {
        contentShown = false;
        savedTabs = false;
    }

    /** Shows again the state kept from before recreation. */
    public void restoreContent() {
        updateTabs();
    }

    /** Shows the content once it was set up. */
    public void refreshTabs() {
        if (contentShown) {
            setVisible(contentLayout, true);
        }
    }

    /** Brings the views in line with the state flags. */
    public void updateTabs() {
        if (loading) {
            showProgress();
        } else {
            hideProgress();
        }
        setEmptyViewVisible(emptyVisible);
        if (errorVisible) {
            showError();
        } else {
            setErrorVisible(false);
            setVisible(contentLayout, contentShown);
        }
    }

    private static void setVisible(@Nullable View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
