package resources.location.strings;

import com.sirmamobile.prodavalnik.R;

/**
 * String resources of the dialog that sends the user to the system location settings.
 */
public final class LocationSettingsStrings {

  public static final int MESSAGE = R.string.location_settings_message;

  public static final int POSITIVE_BUTTON = R.string.location_settings_open;

  public static final int NEGATIVE_BUTTON = R.string.location_settings_cancel;

  private LocationSettingsStrings() {}
}
