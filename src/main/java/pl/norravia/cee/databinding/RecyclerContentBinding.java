/*
 * Binds an already inflated layout holding a content frame, a loading circle, a network error
 * layout and a recycler view. The two included layouts are wrapped in their own bindings. bind()
 * checks each view in order and throws NullPointerException naming the first one missing. No
 * inflate method is given, so the caller inflates the layout first.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.R;

public final class RecyclerContentBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout content;
    public final LoadingCircleBinding loadingCircle;
    public final ErrorLayoutBinding networkError;
    public final RecyclerView recyclerView;
    private final FrameLayout rootView;

    private RecyclerContentBinding(FrameLayout rootView2, FrameLayout content2, LoadingCircleBinding loadingCircle2, ErrorLayoutBinding networkError2, RecyclerView recyclerView2) {
        this.rootView = rootView2;
        this.content = content2;
        this.loadingCircle = loadingCircle2;
        this.networkError = networkError2;
        this.recyclerView = recyclerView2;
    }

    public static RecyclerContentBinding bind(View rootView2) {
        // id is updated before each lookup so the exception below names the missing view.
        int id = R.id.content;
        FrameLayout content2 = (FrameLayout) rootView2.findViewById(R.id.content);
        if (content2 != null) {
            id = com.sirmamobile.prodavalnik.R.id.loadingCircle;
            View loadingCircle2 = rootView2.findViewById(com.sirmamobile.prodavalnik.R.id.loadingCircle);
            if (loadingCircle2 != null) {
                // The included layouts are bound as soon as they are found. If a later view is
                // missing, these bindings are dropped along with the thrown exception.
                LoadingCircleBinding bind = LoadingCircleBinding.bind(loadingCircle2);
                id = com.sirmamobile.prodavalnik.R.id.networkError;
                View networkError2 = rootView2.findViewById(com.sirmamobile.prodavalnik.R.id.networkError);
                if (networkError2 != null) {
                    ErrorLayoutBinding bind2 = ErrorLayoutBinding.bind(networkError2);
                    id = com.sirmamobile.prodavalnik.R.id.recyclerView;
                    RecyclerView recyclerView2 = (RecyclerView) rootView2.findViewById(com.sirmamobile.prodavalnik.R.id.recyclerView);
                    if (recyclerView2 != null) {
                        // The root is cast to FrameLayout, so any other root type throws
                        // ClassCastException.
                        return new RecyclerContentBinding((FrameLayout) rootView2, content2, bind, bind2, recyclerView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
