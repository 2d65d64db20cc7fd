/*
 * Binds a native template configuration to a BaxterNativeTemplateView. Each setting node is
 * resolved for the current page and ad key with getFeatureNodeBySlot and then read as a string.
 * The type value picks the banner or link branch; a missing or unknown type hides the view. For a
 * visible template, gravity, an optional tracker URL and a click link are applied. A click opens
 * the link with ACTION_VIEW and then fires the tracker asynchronously through a shared OkHttp
 * client.
 */
package com.solrarel.advertising.baxterandroid.data.providers.baxternativetemplate

import com.solrarel.advertising.baxterandroid.TemplateType
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import com.solrarel.advertising.baxterandroid.common.BaxterLogger
import com.solrarel.advertising.baxterandroid.common.buildAdKey
import com.solrarel.advertising.baxterandroid.common.getFeatureNodeBySlot
import com.solrarel.advertising.baxterandroid.common.replaceParams
import com.solrarel.advertising.baxterandroid.common.tryAsString
import com.solrarel.advertising.baxterandroid.data.entities.AdvertisingConfig
import com.solrarel.advertising.baxterandroid.data.entities.BaxterNativeTemplate
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * A single client is shared by every tracking call, so all requests reuse its connection pool and
 * dispatcher.
 */
private val client = OkHttpClient()

/**
 * Sends track request
 *
 * @param url the url utl to track
 */
fun track(url: String) {
    // Returns immediately, because the request runs on OkHttp's dispatcher threads and the outcome
    // is only logged.
    enqueueTrack(url)
}

/**
 * Update view based from baxter config
 *
 * @param view baxter native template view
 * @param settings config for baxter native template slot
 * @param config ad config
 * @param params ad parameters
 * @param page ad page
 * @param container ad container
 */
fun applyToView(
    view: BaxterNativeTemplateView,
    settings: BaxterNativeTemplate,
    config: AdvertisingConfig,
    params: Map<String, String>,
    page: String,
    container: String
) {
    // The key is computed once and reused for every node lookup below, so all settings resolve
    // against the same slot.
    val key = buildAdKey(config, page, container, params)

    val typeNode = settings.type?.let { node ->
        getFeatureNodeBySlot(node, page, key)
    }

    var visible = true

    // Only the exact strings "banner" and "link" are recognised; a null type node or any other
    // value takes the else branch.
    when (typeNode?.tryAsString()) {
        "banner" -> {
            // The banner branch reads only the image URL; label and color settings are ignored for
            // banners.
            view.setTemplateType(TemplateType.BANNER)
            settings.img?.let { node ->
                getFeatureNodeBySlot(node, page, key)
            }?.let { imgNode ->
                imgNode.tryAsString()?.let { s -> view.imageUrl = s }
            }
        }
        "link" -> {
            view.setTemplateType(TemplateType.LINK)
            settings.label?.let { node ->
                getFeatureNodeBySlot(node, page, key)
            }?.let { labelNode ->
                labelNode.tryAsString()?.let { s -> view.labelText = replaceParams(s, params) }
            }

            settings.backgroundColor?.let { node ->
                getFeatureNodeBySlot(node, page, key)
            }?.let { backgroundColorNode ->
                backgroundColorNode.tryAsString()?.let { s -> view.setBackgroundColor(s) }
            }

            settings.color?.let { node ->
                getFeatureNodeBySlot(node, page, key)
            }?.let { textColorNode ->
                textColorNode.tryAsString()?.let { s -> view.setTextColor(s) }
            }
        }
        else -> visible = false
    }

    // A hidden template skips gravity, tracker and click setup entirely.
    if (visible) {
        settings.gravity?.let { node ->
            getFeatureNodeBySlot(node, page, key)
        }?.let { gravityNode ->
            gravityNode.tryAsString()?.let { s -> view.setGravity(s) }
        }

        // The tracker URL is resolved at bind time and captured by the click listener below, so
        // later changes to params do not affect it.
        val trackerUrl = settings.tracker?.let { node ->
            getFeatureNodeBySlot(node, page, key)
        }?.let { trackerNode ->
            trackerNode.tryAsString()?.let { s -> replaceParams(s, params) }
        }

        settings.link?.let { node ->
            getFeatureNodeBySlot(node, page, key)
        }?.let { linkNode ->
            linkNode.tryAsString()?.let { s ->
                val link = replaceParams(s, params)
                // A listener is installed only when the link resolves to a string; otherwise this
                // code makes the view non-interactive beyond its foreground feedback.
                view.setOnClickListener {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the view's context
                        // is not an Activity.
                        view.context.startActivity(
                            Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse(link))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                        // The tracker fires only after startActivity returns; if no app handles
                        // the link, the ActivityNotFoundException, a RuntimeException, is caught
                        // and no tracking request is sent.
                        trackerUrl?.let { url -> track(url) }
                    } catch (e: RuntimeException) {
                        BaxterLogger.logWarning("Cannot launch link: ${Log.getStackTraceString(e)}")
                    }
                }
            }
        }
    }

    // Visibility is applied last, so an unrecognised type always ends up GONE even though the view
    // was already created.
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Enqueue track url
 *
 * @param urlString the track url
 */
private fun enqueueTrack(urlString: String) = client
    .newCall(Request.Builder().url(urlString).build())
    .enqueue(object: Callback {
        // Called for network-level failures such as DNS, connection or timeout errors; HTTP error
        // codes arrive in onResponse instead.
        override fun onFailure(call: Call, e: IOException) {
            BaxterLogger.logError("Track failed: ($urlString) / ${e.message}")
        }

        override fun onResponse(call: Call, response: Response) {
            // use closes the response without reading the body, which releases the connection back
            // to the pool.
            response.use {
                BaxterLogger.logError("Track URL [${it.code}] : $urlString")
            }
        }
    })
