/*
 * Base fragment for a grid of device photo thumbnails. onCreate makes the thumbnail loader with
 * its cache, and onCreateView inflates the grid and sets the subclass's adapter on it. The
 * lifecycle callbacks then steer the loader: they pause it during flings, make it stop work early
 * while the fragment is paused and close its cache on destroy. Photos load through the subclass's
 * loadPhotos, which initGallery calls for all folders.
 */
package pl.velvolin.fragments.gallery.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sirmamobile.prodavalnik.R;

import pl.norravia.android.images.gallery.base.ImageCache;
import pl.norravia.android.images.thumbnail.ThumbnailLoader;

/**
 * A grid of device photos: holds the grid view, its adapter and the thumbnail loader. Subclasses
 * make the adapter and load the photos of a folder (null = all folders).
 */
public abstract class BaseGalleryFragment<A extends ListAdapter> extends Fragment {

    private GridView gridView;
    private A galleryAdapter;
    private ThumbnailLoader imageLoader;

    protected abstract A createAdapter(@NonNull Context context);

    public abstract void loadPhotos(@Nullable String path);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ThumbnailLoader(requireContext());
        imageLoader.initCache(getParentFragmentManager(), new ImageCache.Params());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_grid, container, false);
        gridView = view.findViewById(R.id.galleryGrid);
        // A new adapter is made for each created view, so getGalleryAdapter returns null before
        // the first onCreateView.
        galleryAdapter = createAdapter(requireContext());
        gridView.setAdapter(galleryAdapter);
        // Thumbnails are not decoded while the grid is flung.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                imageLoader.setPauseWork(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the loader manager keeps the loader, so it is only joined again.
        if (savedInstanceState != null) {
            // On a first creation nothing is loaded here.
            initGallery();
        }
    }

    protected void initGallery() {
        // null asks for photos from every folder.
        loadPhotos(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        imageLoader.setExitTasksEarly(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any pause a fling may have left set, and makes running tasks exit early while the
        // fragment is in the background; onResume lifts the early exit again.
        imageLoader.setPauseWork(false);
        imageLoader.setExitTasksEarly(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closed here after onCreate opened it, so the cache lives as long as the fragment.
        imageLoader.closeCache();
    }

    @Nullable
    public A getGalleryAdapter() {
        return galleryAdapter;
    }

    @NonNull
    public ThumbnailLoader getImageLoader() {
        return imageLoader;
    }

    @NonNull
    public GridView getGridView() {
        return gridView;
    }
}
