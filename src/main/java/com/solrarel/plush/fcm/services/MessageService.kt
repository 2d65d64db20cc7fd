/*
 * Turns Firebase data messages into a broadcast to CoreReceiver: the message id and stored FCM
 * token are added to the data map, and each entry becomes a string extra. A message with no data
 * is reported as an error through the event dispatcher. New tokens are stored through TokenStore
 * on the main thread.
 */
package com.solrarel.plush.fcm.services

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.plush.event.EventDispatcher
import app.fcm.TokenStore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.solrarel.plush.receivers.CoreReceiver

open class MessageService : FirebaseMessagingService() {
	protected val publisher: EventDispatcher 	get() = EventDispatcher.getInstance()
	/**
	 * Creates a new Handler on each access.
	 */
	protected val mainHandler 	get() = Handler(Looper.getMainLooper())

	override fun onMessageReceived(remoteMessage: RemoteMessage) {

		val store = TokenStore(this)
		val payload = remoteMessage.data

		if(payload.isNotEmpty()) {
			// A sender key with the same name is replaced by these values.
			payload[EXTRA_PLUSH_ID] = remoteMessage.messageId
			payload[EXTRA_PLUSH_FCM_TOKEN] = store.token

			dispatchPush(applicationContext, payload)
		}
		else publisher.notifyError("FCM message received with no data","MessageService::onMessageReceived","FCM_MESSAGE_NO_DATA")
	}

	override fun onNewToken(newToken:String) {
		mainHandler.post { TokenStore(this).storeToken(newToken) }
	}

	fun dispatchPush(context: Context, payload: Map<String, String>) {

		//Pass the message to the CoreReceiver
		val intent = Intent(context, CoreReceiver::class.java)
		intent.action = ACTION_CORE_PUSH_RECEIVED

		for (extra in payload.keys)
			// A null value becomes the text "null".
			intent.putExtra(extra, payload[extra].toString())

		context.sendBroadcast(intent)
	}

	companion object {
		private const val EXTRA_PLUSH_ID = "plush.pushId"
		private const val EXTRA_PLUSH_FCM_TOKEN = "plush.fcmToken"
		private const val ACTION_CORE_PUSH_RECEIVED = "com.solrarel.plush.action.CORE_PUSH_RECEIVED"
	}
}
