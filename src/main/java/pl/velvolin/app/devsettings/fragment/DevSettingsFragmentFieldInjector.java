/*
 * Assigns the given Optional of TrackingSink to the fragment's trackerPanel field; an empty
 * Optional is stored just like a filled one.
 */
package pl.velvolin.app.devsettings.fragment;

import com.norravia.common.util.TrackingSink;

import java.util.Optional;

public final class DevSettingsFragmentFieldInjector {
  public static void injectOptionalDependency(DevSettingsFragment fragment,
      Optional<TrackingSink> trackingSinkCommon) {
    fragment.trackerPanel = trackingSinkCommon;
  }
}
