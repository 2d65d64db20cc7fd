/*
 * Gives the renderer fixed names for the push_-prefixed view ids. LayoutRes maps every push type
 * to push_notification or its rtl copy, so these ids are looked up in one of those two layouts,
 * and each id has to be present in both of them.
 */
package app.plush.res;

import com.sirmamobile.prodavalnik.R;

/**
 * The views of the push layouts that the renderer binds.
 */
public final class ViewRes {
    public static final int background = R.id.push_background;
    public static final int buttonContainer = R.id.push_button_container;
    public static final int cellContainer = R.id.push_cell_container;
    public static final int cellsRow = R.id.push_cells_row;
    public static final int contentContainer = R.id.push_content_container;
    public static final int contextIcon = R.id.push_context_icon;
    public static final int description = R.id.push_description;
    public static final int largeIcon = R.id.push_large_icon;
    public static final int loadedIndicator = R.id.push_loaded_indicator;
    public static final int time = R.id.push_time;
    public static final int title = R.id.push_title;
    public static final int titleContainer = R.id.push_title_container;
}
