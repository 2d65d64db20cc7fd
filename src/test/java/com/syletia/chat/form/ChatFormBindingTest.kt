package com.syletia.chat.form

import android.app.Application
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.sirmamobile.prodavalnik.R
import com.syletia.chat.databinding.ChatFormBinding
import com.syletia.chat.databinding.ChatFormBindingImpl
import com.syletia.chat.databinding.ChatFormBindingImpl2
import com.syletia.chat.databinding.ChatFormLightBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatFormBindingTest {

    private val inflater: LayoutInflater
        get() {
            val context = ApplicationProvider.getApplicationContext<Application>()
            context.setTheme(R.style.AppTheme)
            return LayoutInflater.from(context)
        }

    @Test
    fun bothFormLayoutsInflateThroughTheChatMapper() {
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
        assertEquals(listOf("send", "attach"), clicks)

        val light = ChatFormLightBinding.inflate(inflater, null, false)
        light.setRetryListener { clicks += "light send" }
        light.executePendingBindings()
        light.sendButton.performClick()
        assertEquals("light send", clicks.last())
    }
}
