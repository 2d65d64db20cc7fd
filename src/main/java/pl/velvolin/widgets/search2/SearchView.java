package pl.velvolin.widgets.search2;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's search view: the support search view with a switch that lets a blank suggestion label
 * still be taken as the query.
 */
public class SearchView extends androidx.appcompat.widget.SearchView {

    private boolean emptyQueryAllowed = false;

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getEmptyQueryAllowed() {
        return emptyQueryAllowed;
    }

    public void setEmptyQueryAllowed(boolean emptyQueryAllowed) {
        this.emptyQueryAllowed = emptyQueryAllowed;
    }
}
