/*
 * Two static factories create NavDirections objects; each keeps its arguments in a private HashMap
 * keyed by argument name and copies them into a fresh Bundle on every getArguments() call.
 * ActionSearchResult starts empty and only its campaign source can be set, while
 * ActionSimpleAdsList takes its URL and title up front and rejects null. Both compare by stored
 * keys, values and action id, so actions built from the same inputs are equal and hash alike.
 */
package pl.norravia.homefeed.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.sirmamobile.prodavalnik.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Builds navigation actions from the home screen. Each action pairs its arguments with the
 * destination id returned by getActionId().
 */
public class HomeFragmentDirections {
    /**
     * Returns an action with nothing stored; getArguments() still writes both of its keys, as
     * null.
     */
    @NonNull
    public static ActionSearchResult actionSearchResult() {
        return new ActionSearchResult();
    }

    /**
     * The annotations are not enforced by the compiler, so the constructor checks both values at
     * run time.
     */
    @NonNull
    public static ActionSimpleAdsList actionSimpleAdsList(
            @NonNull String adsListUrl,
            @NonNull String title) {
        return new ActionSimpleAdsList(adsListUrl, title);
    }

    public static class ActionSearchResult implements NavDirections {
        /**
         * A key stored with a null value differs from an absent key in equals(), because key
         * presence is compared first.
         */
        private final HashMap arguments = new HashMap();

        private ActionSearchResult() {
        }

        @NonNull
        public ActionSearchResult setCampaignSource(@NonNull String campaignSource) {
            // Returns this so calls can be chained onto actionSearchResult().
            this.arguments.put("campaign_source", campaignSource);
            return this;
        }

        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call, so a caller can change it without affecting this
            // action.
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("last_seen_id")) {
                Integer lastSeenId = (Integer) this.arguments.get("last_seen_id");
                // Integer is not Parcelable, so a stored null takes this branch only through the
                // null test and is written with putParcelable; a stored value such as 5 falls to
                // the next branch, since Integer is Serializable.
                if (Parcelable.class.isAssignableFrom(Integer.class) || lastSeenId == null) {
                    __outBundle.putParcelable("last_seen_id", (Parcelable) Parcelable.class.cast(lastSeenId));
                } else if (Serializable.class.isAssignableFrom(Integer.class)) {
                    __outBundle.putSerializable("last_seen_id", (Serializable) Serializable.class.cast(lastSeenId));
                } else {
                    throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // Every path writes last_seen_id, so the destination always finds the key, null
                // when nothing was stored.
                __outBundle.putSerializable("last_seen_id", (Serializable) null);
            }
            if (this.arguments.containsKey("campaign_source")) {
                __outBundle.putString("campaign_source", (String) this.arguments.get("campaign_source"));
            } else {
                __outBundle.putString("campaign_source", (String) null);
            }
            return __outBundle;
        }

        public int getActionId() {
            return R.id.action_search_result;
        }

        @Nullable
        public Integer getLastSeenId() {
            // Returns null both when the key is absent and when it was stored as null.
            return (Integer) this.arguments.get("last_seen_id");
        }

        @Nullable
        public String getCampaignSource() {
            return (String) this.arguments.get("campaign_source");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object != null && ActionSearchResult.class == object.getClass()) {
                ActionSearchResult that = (ActionSearchResult) object;
                if (this.arguments.containsKey("last_seen_id") != that.arguments.containsKey("last_seen_id")) {
                    return false;
                } else if (getLastSeenId() != null ? !getLastSeenId().equals(that.getLastSeenId()) : that.getLastSeenId() != null) {
                    return false;
                } else if (this.arguments.containsKey("campaign_source") != that.arguments.containsKey("campaign_source")) {
                    return false;
                } else if (getCampaignSource() != null ? !getCampaignSource().equals(that.getCampaignSource()) : that.getCampaignSource() != null) {
                    return false;
                } else {
                    // Both sides return the same constant here, so this holds once the arguments
                    // match.
                    return getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        /**
         * Only values feed the hash, not key presence, which still gives equal actions equal
         * hashes.
         */
        public int hashCode() {
            // Gives the same result as starting from 1 and folding with 31, as in
            // ActionSimpleAdsList. With both arguments null this is (0+31)*31 = 961, then 961*31 =
            // 29791, plus getActionId().
            return (((((getLastSeenId() != null ? getLastSeenId().hashCode() : 0) + 31) * 31) + (getCampaignSource() != null ? getCampaignSource().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            return "ActionSearchResult(actionId=" + getActionId() + "){lastSeenId=" + getLastSeenId() + ", campaignSource=" + getCampaignSource() + "}";
        }
    }

    public static class ActionSimpleAdsList implements NavDirections {
        /**
         * After construction both keys are always present with non-null values.
         */
        private final HashMap arguments = new HashMap();

        private ActionSimpleAdsList(
                @NonNull String adsListUrl,
                @NonNull String title) {
            // Each check runs before its put, so a rejected call leaves no partial state behind
            // the exception.
            if (adsListUrl == null) {
                throw new IllegalArgumentException("Argument \"adsListUrl\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("adsListUrl", adsListUrl);
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The constructor stored both keys, so both strings are always written.
            if (this.arguments.containsKey("adsListUrl")) {
                __outBundle.putString("adsListUrl", (String) this.arguments.get("adsListUrl"));
            }
            if (this.arguments.containsKey("title")) {
                __outBundle.putString("title", (String) this.arguments.get("title"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_simple_ads_list;
        }

        @NonNull
        public String getAdsListUrl() {
            // Never null here, since the constructor rejected null values.
            return (String) this.arguments.get("adsListUrl");
        }

        @NonNull
        public String getTitle() {
            return (String) this.arguments.get("title");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object != null && ActionSimpleAdsList.class == object.getClass()) {
                ActionSimpleAdsList that = (ActionSimpleAdsList) object;
                // Both sides always hold both keys, so the value comparisons below decide
                // equality.
                if (this.arguments.containsKey("adsListUrl") != that.arguments.containsKey("adsListUrl")) {
                    return false;
                }
                if (getAdsListUrl() != null ? !getAdsListUrl().equals(that.getAdsListUrl()) : that.getAdsListUrl() != null) {
                    return false;
                }
                if (this.arguments.containsKey("title") != that.arguments.containsKey("title")) {
                    return false;
                }
                if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                    return false;
                }
                if (getActionId() != that.getActionId()) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: adsListUrl "a" (hash 97) and title "b" (hash 98) give 31+97 = 128, then
            // 128*31+98 = 4066, then 4066*31 = 126046 plus the action id; int overflow wraps
            // silently.
            int result = 1;
            result = (31 * result) + (getAdsListUrl() != null ? getAdsListUrl().hashCode() : 0);
            result = (31 * result) + (getTitle() != null ? getTitle().hashCode() : 0);
            result = (31 * result) + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSimpleAdsList(actionId=" + getActionId() + "){adsListUrl=" + getAdsListUrl() + ", title=" + getTitle() + "}";
        }
    }
}
