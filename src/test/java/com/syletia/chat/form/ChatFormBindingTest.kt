/*
 * Inflates the two chat form layouts under Robolectric with the app theme. It checks which
 * generated binding class each layout produces, that listeners set on the bindings fire from their
 * buttons, and that text typed into the message field reaches the form's view model. Each test
 * inflates without a parent and calls executePendingBindings after setting listeners or the view
 * model, because data binding applies them only when pending bindings run.
 */
package com.syletia.chat.form

import android.app.Application
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.sirmamobile.prodavalnik.R
import com.syletia.chat.databinding.ChatFormBinding
import com.syletia.chat.databinding.ChatFormBindingImpl
import com.syletia.chat.databinding.ChatFormBindingImpl2
import com.syletia.chat.databinding.ChatFormLightBinding
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.util.UserSession
import com.syletia.chat.conversation.input.ExpandableState
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.usecase.SendMessageUseCase
import com.syletia.chat.utils.ChatFeatureFlag
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatFormBindingTest {

    /**
     * A getter rather than a stored value: each access sets the theme on the application context
     * and makes a new inflater, so themed attributes in the layouts resolve.
     */
    private val inflater: LayoutInflater
        get() {
            val context = ApplicationProvider.getApplicationContext<Application>()
            context.setTheme(R.style.AppTheme)
            return LayoutInflater.from(context)
        }

    @Test
    fun bothFormLayoutsInflateThroughTheChatMapper() {
        // Going through each layout's static inflate checks which implementation class is chosen
        // for that layout.
        assertTrue(ChatFormBinding.inflate(inflater, null, false) is ChatFormBindingImpl)
        assertTrue(ChatFormLightBinding.inflate(inflater, null, false) is ChatFormBindingImpl2)
    }

    @Test
    fun sendAndAttachClicksReachTheirListeners() {
        val clicks = mutableListOf<String>()
        val form = ChatFormBinding.inflate(inflater, null, false)
        form.setOnSendClick { clicks += "send" }
        form.setOnBackClick { clicks += "attach" }
        form.executePendingBindings()
        form.sendButton.performClick()
        form.backButton.performClick()
        // The list order shows that each click reached its own listener, in the order the buttons
        // were clicked.
        assertEquals(listOf("send", "attach"), clicks)

        val light = ChatFormLightBinding.inflate(inflater, null, false)
        // The light layout's send button is expected to call the listener set through
        // setRetryListener.
        light.setRetryListener { clicks += "light send" }
        light.executePendingBindings()
        light.sendButton.performClick()
        assertEquals("light send", clicks.last())
    }

    @Test
    fun typedTextCollapsesTheButtonsThroughTheViewModel() {
        val service = Retrofit.Builder().baseUrl("http://localhost/").build().create(ChatApiService::class.java)
        // A session that is not logged in, so the send at the end of the test has to stop at the
        // login request.
        val session = object : UserSession {
            override fun isLoggedIn() = false
            override fun getUserId(): String? = null
        }
        // The service is built against localhost with no converters; the test relies on the
        // logged-out session stopping the send before any request matters.
        val viewModel = ChatFormViewModel(SendMessageUseCase(service), DispatcherProvider(), session) { false }
        val form = ChatFormBinding.inflate(inflater, null, false)
        form.setViewModel(viewModel)
        form.executePendingBindings()
        form.messageInput.setText("Hello")
        form.executePendingBindings()
        // Idling the main looper runs whatever the view model posted after the text change, before
        // draft and state are read.
        ShadowLooper.idleMainLooper()
        assertEquals("Hello", viewModel.draft)
        assertEquals(ExpandableState.COLLAPSED, viewModel.expandableState.value)

        // Without a login the message waits and the login is asked for.
        viewModel.setAdId("1")
        viewModel.sendMessage("Hello")
        // A missing event gives null and fails the comparison, so this checks that sending asked
        // for a login.
        assertEquals(Unit, viewModel.loginRequired.value?.consume())
    }
}
