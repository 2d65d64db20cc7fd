/*
 * Connects a list-item layout to typed fields. bind looks up each required child by id in a fixed
 * order and stops at the first one missing, throwing an exception that names that child's
 * resource. inflate inflates the layout detached, attaches it to the parent if asked, and then
 * binds it.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ListItemBinding implements ViewBinding {

    public final ImageView icon;

    public final LinearLayout container;

    public final LinearLayout root;

    public final ConstraintLayout constraintLayout;

    public final TextView title;

    public final TextView subtitle;

    private ListItemBinding(LinearLayout rootView, ImageView icon, LinearLayout container, LinearLayout root, ConstraintLayout constraintLayout, TextView title, TextView subtitle) {
        this.icon = icon;
        this.container = container;
        this.root = root;
        this.constraintLayout = constraintLayout;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ListItemBinding bind(View rootView) {
        // Holds the id of the last lookup tried. After a failed lookup it still names the view
        // that was not found, and the exception message uses it.
        int id;
        id = ViewIds.icon;
        ImageView icon = rootView.findViewById(id);
        if (icon != null) {
            id = ViewIds.container;
            LinearLayout container = rootView.findViewById(id);
            if (container != null) {
                // The root itself is cast rather than looked up. A root that is not a LinearLayout
                // throws ClassCastException instead of the missing-view exception.
                LinearLayout root = (LinearLayout) rootView;
                id = ViewIds.constraintLayout;
                ConstraintLayout constraintLayout = rootView.findViewById(id);
                if (constraintLayout != null) {
                    id = ViewIds.title;
                    TextView title = rootView.findViewById(id);
                    if (title != null) {
                        id = ViewIds.subtitle;
                        TextView subtitle = rootView.findViewById(id);
                        if (subtitle != null) {
                            return new ListItemBinding((LinearLayout) rootView, icon, container, root, constraintLayout, title, subtitle);
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Passing the parent with attach set to false still lets it supply layout params, and
        // inflate then returns the item's own root. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(LayoutIds.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
