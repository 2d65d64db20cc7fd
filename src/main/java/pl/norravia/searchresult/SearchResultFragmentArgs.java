/*
 * Reads the optional last_seen_id and campaign_source navigation arguments from a Bundle into a
 * map and exposes them through typed getters. fromBundle stores both keys every time, with null
 * for an absent one, so the getters return null instead of failing. equals, hashCode and toString
 * work only from those two values.
 */
package pl.norravia.searchresult;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SearchResultFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by the argument names. After fromBundle it holds exactly two entries, and either
   * value may be null.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so fromBundle is the only way to build an instance.
   */
  private SearchResultFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static SearchResultFragmentArgs fromBundle(Bundle bundle) {
    SearchResultFragmentArgs __result = new SearchResultFragmentArgs();
    // Set before any read so that parceled values unpack with this class's loader.
    bundle.setClassLoader(SearchResultFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("last_seen_id")) {
      Integer lastSeenId;
      // Integer implements Serializable, so this branch is the one taken.
      if (Parcelable.class.isAssignableFrom(Integer.class) || Serializable.class.isAssignableFrom(Integer.class)) {
        // A non-Integer value under this key fails the cast with ClassCastException. A stored null
        // passes through as null.
        lastSeenId = (Integer) bundle.get("last_seen_id");
      } else {
        throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("last_seen_id", lastSeenId);
    } else {
      // An absent key is still stored, as null, so containsKey is true in every instance built
      // here.
      __result.arguments.put("last_seen_id", null);
    }
    if (bundle.containsKey("campaign_source")) {
      String campaignSource;
      // getString yields null when the stored value is not a String.
      campaignSource = bundle.getString("campaign_source");
      __result.arguments.put("campaign_source", campaignSource);
    } else {
      __result.arguments.put("campaign_source", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getCampaignSource() {
    return (String) arguments.get("campaign_source");
  }

  @SuppressWarnings("unchecked")
  public Integer getLastSeenId() {
    return (Integer) arguments.get("last_seen_id");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SearchResultFragmentArgs that = (SearchResultFragmentArgs) object;
    // Both instances come from fromBundle, which stores each key, so these key checks match and
    // the value comparison below decides.
    if (arguments.containsKey("last_seen_id") != that.arguments.containsKey("last_seen_id")) {
      return false;
    }
    // Null-safe comparison: two nulls count as equal, and null against a value does not.
    if (getLastSeenId() != null ? !getLastSeenId().equals(that.getLastSeenId()) : that.getLastSeenId() != null) {
      return false;
    }
    if (arguments.containsKey("campaign_source") != that.arguments.containsKey("campaign_source")) {
      return false;
    }
    if (getCampaignSource() != null ? !getCampaignSource().equals(that.getCampaignSource()) : that.getCampaignSource() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds with multiplier 31 starting from 1, counting nulls as 0. For example, both values null
    // gives 31*(31*1+0)+0 = 961.
    result = 31 * result + (getLastSeenId() != null ? getLastSeenId().hashCode() : 0);
    result = 31 * result + (getCampaignSource() != null ? getCampaignSource().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Absent arguments print as null, for example SearchResultFragmentArgs{lastSeenId=null,
    // campaignSource=null}.
    return "SearchResultFragmentArgs{"
        + "lastSeenId=" + getLastSeenId()
        + ", campaignSource=" + getCampaignSource()
        +"}";
  }
}
