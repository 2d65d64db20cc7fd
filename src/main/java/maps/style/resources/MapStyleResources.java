package maps.style.resources;

import com.sirmamobile.prodavalnik.R;

/**
 * Raw resources holding map style definitions.
 */
public final class MapStyleResources {

  /** The style applied to maps in night mode. */
  public static final int nightStyle = R.raw.map_night_style;

  private MapStyleResources() {}
}
