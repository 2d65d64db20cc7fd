/*
 * Opens an ad's details screen by starting the intent from IntentFactory.singleAdIntent.
 */
package pl.velvolin.logic.myad

import android.content.Context
import app.intents.IntentFactory

class AdNavigator {

    fun openAdDetails(context: Context, adId: String) {
        context.startActivity(IntentFactory.singleAdIntent(context, adId))
    }
}
