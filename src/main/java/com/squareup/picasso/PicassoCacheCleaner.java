package com.squareup.picasso;

/**
 * Empties the memory cache of a Picasso instance; the cache field is only visible from this package.
 */
public final class PicassoCacheCleaner {

    private PicassoCacheCleaner() {
    }

    public static void clearCache(Picasso picasso) {
        picasso.cache.clear();
    }
}
