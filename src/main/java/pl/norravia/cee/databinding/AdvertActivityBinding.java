/*
 * Inflates the advert activity layout and exposes its root frame and pager. bind() looks up the
 * pager, the snackbar container and the action bar toolbar in that order and throws on the first
 * one missing, naming its resource. The container and toolbar are checked but not kept.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sirmamobile.prodavalnik.R;

import pl.norravia.android.views.pager.FixedParentViewPager;

public final class AdvertActivityBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout contentFrame;
    public final FixedParentViewPager pager;
    private final FrameLayout rootView;

    /**
     * snackbarContainer and actionbar are accepted but not stored, so only the root, content frame
     * and pager stay reachable.
     */
    private AdvertActivityBinding(FrameLayout rootView2, FrameLayout contentFrame2, FixedParentViewPager pager2, CoordinatorLayout snackbarContainer, Toolbar actionbar) {
        this.rootView = rootView2;
        this.contentFrame = contentFrame2;
        this.pager = pager2;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static AdvertActivityBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static AdvertActivityBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root itself only when asked. parent must not be
        // null when attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_advert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdvertActivityBinding bind(View rootView2) {
        int id;
        // The content frame is the root itself. A root of another type throws ClassCastException.
        FrameLayout contentFrame2 = (FrameLayout) rootView2;
        // id is updated before each lookup so the exception below names the view that was missing,
        // for example toolbar_actionbar when only the toolbar is absent.
        id = R.id.pager;
        FixedParentViewPager pager2 = (FixedParentViewPager) rootView2.findViewById(R.id.pager);
        if (pager2 != null) {
            id = R.id.snackbarContainer;
            CoordinatorLayout snackbarContainer = (CoordinatorLayout) rootView2.findViewById(R.id.snackbarContainer);
            if (snackbarContainer != null) {
                id = R.id.toolbar_actionbar;
                Toolbar actionbar = (Toolbar) rootView2.findViewById(R.id.toolbar_actionbar);
                if (actionbar != null) {
                    return new AdvertActivityBinding((FrameLayout) rootView2, contentFrame2, pager2, snackbarContainer, actionbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
