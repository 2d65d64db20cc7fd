/*
 * Builds the chat REST service by hand and sends a first message through the form view model. A
 * password-grant token is fetched from the stub server, and an OkHttp interceptor adds it as a
 * bearer header to every request. Retrofit gets the kotlinx JSON converter and the chat call
 * adapter. Because the main looper is paused, the test polls it until the view model reports
 * success, reports an error, or ten seconds pass.
 */
package com.syletia.chat.form

import android.app.Application
import android.os.Looper
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.util.UserSession
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.ChatCallAdapterFactory
import com.syletia.chat.network.usecase.SendMessageUseCase
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import retrofit2.Retrofit
import stubs.server.StubServer

/**
 * The chat form's first message about an ad, sent through the chat's REST service to the server
 * stand-in, as the chat module builds that service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatFormSendTest {
    /**
     * A server is started for each test instance and stopped after each test, so every test gets
     * its own store.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private fun service(): ChatApiService {
        val form = FormBody.Builder()
            .add("grant_type", "password")
            .add("username", "maria@example.com")
            .add("password", "secret2")
            .build()
        val tokenResponse = OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl() + "api/open/oauth/token").post(form).build()
        ).execute()
        // The token response must be JSON with an access_token field; a missing body or field
        // throws here and fails the test before any chat request is sent.
        val token = Json.parseToJsonElement(tokenResponse.body!!.string()).jsonObject["access_token"]!!.jsonPrimitive.content
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }
            .build()
        // ignoreUnknownKeys lets server fields the models lack pass, isLenient accepts loosely
        // formed JSON, encodeDefaults false leaves default-valued properties out of request
        // bodies, and classDiscriminator names the field that picks a polymorphic subclass.
        val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = false
            classDiscriminator = "type"
        }
        return Retrofit.Builder()
            .baseUrl(server.baseUrl() + "api/v1/")
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(ChatCallAdapterFactory.createFactory())
            .client(client)
            .build()
            .create(ChatApiService::class.java)
    }

    @Test
    fun firstMessageAboutAnAdReachesTheSeller() {
        val session = object : UserSession {
            override fun isLoggedIn() = true
            override fun getUserId(): String? = "1002"
        }
        val viewModel = ChatFormViewModel(SendMessageUseCase(service()), DispatcherProvider(), session) { false }
        viewModel.setAdId("5001")
        viewModel.sendMessage("Is it still for sale?")

        val deadline = System.currentTimeMillis() + 10_000
        // Posted values reach the LiveData only when the test idles the paused looper; the sleep
        // gives the background request time between idles, and the loop ends on success, error or
        // the deadline, whichever comes first.
        while (viewModel.messageSent.value == null && viewModel.error.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val sent = viewModel.messageSent.value?.consume()
        assertEquals("Is it still for sale?", sent?.data?.text)
        assertTrue(viewModel.isChatStarted())
        // Loading must have been switched off once the send completed.
        assertEquals(false, viewModel.isLoading.value)
    }
}
