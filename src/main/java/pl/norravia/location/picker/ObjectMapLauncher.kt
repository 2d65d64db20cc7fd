/*
 * Opens a map for one MapObject without expecting a result. An implicit route-map intent limited
 * to this app's package is used when its feature flag is on and an activity resolves it; otherwise
 * ObjectAndRouteMapActivity opens explicitly. Both intents carry the object under the extra key
 * that ObjectAndRouteMapActivity reads in setupContent.
 */
package pl.norravia.location.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.syletia.laquesis.main.Laquesis
import pl.norravia.location.map.model.MapObject
import pl.norravia.location.map.ui.activity.ObjectAndRouteMapActivity

object ObjectMapLauncher {
    private fun createMapIntent(context: Context, mapObject: MapObject): Intent {
        val intent: Intent = Intent(context, ObjectAndRouteMapActivity::class.java)
        intent.putExtra("pl.velvolin.activities.location.EXTRA_MAP_OBJECT", mapObject)
        return intent
    }

    private fun createRouteIntent(context: Context, mapObject: MapObject): Intent {
        val intent: Intent = Intent()
        intent.setAction("com.norravia.YANDEX_ROUTE_MAP")
        intent.setPackage(context.packageName)
        intent.putExtra("pl.velvolin.activities.location.EXTRA_MAP_OBJECT", mapObject)
        return intent
    }

    private fun isRouteEnabled(): Boolean {
        return Laquesis.isFlagEnabled("OLXEU-28915")
    }

    fun launch(activity: Activity, mapObject: MapObject) {
        val intent: Intent = ObjectMapLauncher.createRouteIntent(activity, mapObject)
        // Without the resolve check, startActivity would throw ActivityNotFoundException when no
        // activity handles the action.
        if (ObjectMapLauncher.isRouteEnabled() && intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            activity.startActivity(ObjectMapLauncher.createMapIntent(activity, mapObject))
        }
    }
}
