/*
 * Builds the navigation action for R.id.action_search_result_favorite together with its two
 * optional arguments. builder returns an empty arguments object, the setters record values in a
 * map and return it for chaining, and getArguments turns the map into the Bundle the navigation
 * library receives. Equality and hashing use the same stored values plus the action id.
 */
package pl.velvolin.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.sirmamobile.prodavalnik.R;

import java.io.Serializable;
import java.util.HashMap;

public class ActionSearchResultFavoriteDirections {
   public static ActionSearchResultFavoriteDirections.ActionSearchResultFavoriteArguments builder() {
      return new ActionSearchResultFavoriteDirections.ActionSearchResultFavoriteArguments();
   }

   public static class ActionSearchResultFavoriteArguments implements NavDirections {
      /**
       * Raw map keyed by argument name; a key present with a null value counts as set, which
       * equals distinguishes from never set.
       */
      private final HashMap arguments;

      /**
       * Private, so instances come only from builder.
       */
      private ActionSearchResultFavoriteArguments() {
         this.arguments = new HashMap();
      }

      /**
       * Overwrites any earlier value; null is stored as a present key.
       */
      public ActionSearchResultFavoriteDirections.ActionSearchResultFavoriteArguments setLastSeenId(Integer lastSeenId) {
         this.arguments.put("last_seen_id", lastSeenId);
         return this;
      }

      public ActionSearchResultFavoriteDirections.ActionSearchResultFavoriteArguments setCampaignSource(String campaignSource) {
         this.arguments.put("campaign_source", campaignSource);
         return this;
      }

      @Override
      public Bundle getArguments() {
         Bundle bundle = new Bundle();
         if (this.arguments.containsKey("last_seen_id")) {
            Integer lastSeenId = (Integer)this.arguments.get("last_seen_id");
            if (Parcelable.class.isAssignableFrom(Integer.class) || lastSeenId == null) {
               bundle.putParcelable("last_seen_id", (Parcelable)Parcelable.class.cast(lastSeenId));
            } else {
               if (!Serializable.class.isAssignableFrom(Integer.class)) {
                  throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
               }

               bundle.putSerializable("last_seen_id", (Serializable)Serializable.class.cast(lastSeenId));
            }
         } else {
            bundle.putSerializable("last_seen_id", (Serializable)null);
         }

         if (this.arguments.containsKey("campaign_source")) {
            bundle.putString("campaign_source", (String)this.arguments.get("campaign_source"));
         } else {
            bundle.putString("campaign_source", (String)null);
         }

         return bundle;
      }

      @Override
      public int getActionId() {
         return R.id.action_search_result_favorite;
      }

      /**
       * Returns null both when unset and when set to null.
       */
      public Integer getLastSeenId() {
         return (Integer)this.arguments.get("last_seen_id");
      }

      public String getCampaignSource() {
         return (String)this.arguments.get("campaign_source");
      }

      @Override
      public boolean equals(Object object) {
         if (this == object) {
            return true;
         } else if (object != null && ActionSearchResultFavoriteDirections.ActionSearchResultFavoriteArguments.class == object.getClass()) {
            ActionSearchResultFavoriteDirections.ActionSearchResultFavoriteArguments other = (ActionSearchResultFavoriteDirections.ActionSearchResultFavoriteArguments)object;
            if (this.arguments.containsKey("last_seen_id") != other.arguments.containsKey("last_seen_id")) {
               return false;
            } else if (this.getLastSeenId() != null ? this.getLastSeenId().equals(other.getLastSeenId()) : other.getLastSeenId() == null) {
               if (this.arguments.containsKey("campaign_source") != other.arguments.containsKey("campaign_source")) {
                  return false;
               } else if (this.getCampaignSource() != null ? this.getCampaignSource().equals(other.getCampaignSource()) : other.getCampaignSource() == null) {
                  return this.getActionId() == other.getActionId();
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         int hash;
         if (this.getLastSeenId() != null) {
            hash = this.getLastSeenId().hashCode();
         } else {
            hash = 0;
         }

         int result = 31 * (31 * 1 + hash);
         if (this.getCampaignSource() != null) {
            hash = this.getCampaignSource().hashCode();
         } else {
            hash = 0;
         }

         return 31 * (result + hash) + this.getActionId();
      }

      @Override
      public String toString() {
         return "ActionSearchResultFavorite(actionId=" + this.getActionId() + "){lastSeenId=" + this.getLastSeenId() + ", campaignSource=" + this.getCampaignSource() + "}";
      }
   }
}
