/*
 * Caches view IDs looked up by name in the app's own package, so each name goes through
 * Resources.getIdentifier at most once.
 */
package com.solrarel.plush.model;

import android.content.Context;

import app.log2.PlushLog;

import java.util.HashMap;

public class ResourceIdCache {
    private Context context;
    private HashMap<String, Integer> resourceIds = new HashMap();

    public ResourceIdCache(Context context) {
        this.context = context;
    }

    public int getResourceId(String idName) {
        if (this.resourceIds.containsKey(idName) && this.resourceIds.get(idName) != null) {
            PlushLog.logDebugMessage("ResourceIdCache", "Cached resource ID: " + idName);
        } else {
            // A name that matches no ID is stored as 0, and later calls return 0 for it as well.
            this.resourceIds.put(idName, this.context.getResources().getIdentifier(idName, "id", this.context.getPackageName()));
            PlushLog.logDebugMessage("ResourceIdCache", "New resource ID: " + idName + " = " + this.resourceIds.get(idName));
        }
        return this.resourceIds.get(idName);
    }
}
