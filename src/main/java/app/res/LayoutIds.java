package app.res;

import com.sirmamobile.prodavalnik.R;

/**
 * Layouts inflated by id from views that don't use a generated binding.
 */
public final class LayoutIds {
    public static final int list_item = R.layout.list_item;
    public static final int searchBar = R.layout.search_bar;

    private LayoutIds() {
    }
}
