/*
 * Holds the screen's navigation arguments in a map keyed by argument name. fromBundle is the only
 * way to build an instance, because the constructor is private. toBundle writes both values back.
 */
package pl.velvolin.app.adslist.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the simple ads list screen, as HomeFragmentDirections.actionSimpleAdsList puts
 * them: the list's URL (required) and its title, which newInstance leaves out when
 * there is none.
 */
public class SimpleAdsListFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SimpleAdsListFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SimpleAdsListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SimpleAdsListFragmentArgs __result = new SimpleAdsListFragmentArgs();
    bundle.setClassLoader(SimpleAdsListFragmentArgs.class.getClassLoader());
    // adsListUrl is required. A missing key or a null value throws IllegalArgumentException, so
    // getAdsListUrl never returns null on an instance from fromBundle.
    if (bundle.containsKey("adsListUrl")) {
      String adsListUrl = bundle.getString("adsListUrl");
      if (adsListUrl == null) {
        throw new IllegalArgumentException("Argument \"adsListUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("adsListUrl", adsListUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"adsListUrl\" is missing and does not have an android:defaultValue");
    }
    // title is optional, and a missing key is stored as null, so getTitle returns null instead of
    // failing.
    if (bundle.containsKey("title")) {
      __result.arguments.put("title", bundle.getString("title"));
    } else {
      __result.arguments.put("title", null);
    }
    return __result;
  }

  @NonNull
  public String getAdsListUrl() {
    // The unchecked cast holds because fromBundle stores only strings or null under these keys.
    return (String) arguments.get("adsListUrl");
  }

  @Nullable
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Both keys are always written, including a null title, so passing the result back to
    // fromBundle finds the required key present.
    __result.putString("adsListUrl", (String) arguments.get("adsListUrl"));
    __result.putString("title", (String) arguments.get("title"));
    return __result;
  }
}
