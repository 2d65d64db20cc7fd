/*
 * Loads images packaged as app assets, for file URIs whose first path segment is android_asset.
 * The AssetManager is fetched from the context on the first load, and each load opens the asset
 * path as an Okio source marked as coming from disk.
 */
package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import okio.Okio;
import okio.Source;

class AssetRequestHandler extends RequestHandler {
  // length of "file:///android_asset/"
  private static final int ASSET_PREFIX_LENGTH = 22;

  private final Context context;
  private AssetManager assetManager;
  private final Object assetManagerLock = new Object();

  AssetRequestHandler(Context context) {
    this.context = context;
  }

  @Override public boolean canHandleRequest(Request data) {
    Uri uri = data.uri;
    // The emptiness check comes first so get(0) cannot fail on a URI with no path segments.
    return ("file".equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0)));
  }

  @Override
  public Result load(Request request, int networkPolicy) throws IOException {
    if (assetManager == null) {
      // The second null check inside the lock stops two threads that both saw null from fetching
      // it twice.
      synchronized (assetManagerLock) {
        if (assetManager == null) {
          assetManager = context.getAssets();
        }
      }
    }
    Source source = Okio.source(assetManager.open(getFilePath(request)));
    return new Result(source, Picasso.LoadedFrom.DISK);
  }

  static String getFilePath(Request request) {
    return request.uri.toString().substring(ASSET_PREFIX_LENGTH);
  }
}
