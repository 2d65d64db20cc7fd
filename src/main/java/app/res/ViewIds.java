/*
 * Gives eleven R.id values the names that lookup code uses. Generic ones such as icon, title and
 * container are single ids shared across the whole app, so any layout that declares one of them
 * answers to the same constant.
 */
package app.res;

import com.sirmamobile.prodavalnik.R;

/**
 * View ids looked up in the layouts of {@link LayoutIds}.
 */
public final class ViewIds {
    public static final int icon = R.id.icon;
    public static final int container = R.id.container;
    public static final int constraintLayout = R.id.constraintLayout;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int backButton = R.id.backButton;
    public static final int inputSpacer = R.id.inputSpacer;
    public static final int clearButton = R.id.clearButton;
    public static final int searchInput = R.id.searchInput;
    public static final int searchButton = R.id.searchButton;
    public static final int favoriteButton = R.id.favoriteButton;

    private ViewIds() {
    }
}
