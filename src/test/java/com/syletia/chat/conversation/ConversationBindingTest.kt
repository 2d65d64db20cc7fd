/*
 * Checks the generated data binding of the conversation screen under a plain Application:
 * inflating ConversationBinding yields a ConversationActivityBinding, and its toolbar and
 * toolbarLayout fields hold the implementation classes asserted here. It then sets both action
 * variables, flushes the pending bindings and the main looper, and taps the image view to prove
 * the click action is wired.
 */
package com.syletia.chat.conversation

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.sirmamobile.prodavalnik.R
import com.syletia.chat.databinding.ConversationActivityBinding
import com.syletia.chat.databinding.ConversationActivityBindingImpl
import com.syletia.chat.databinding.ConversationBinding
import com.syletia.chat.databinding.ConversationInputBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversationBindingTest {

    @Test
    fun conversationScreenBindsItsIncludedToolbarAndInput() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.setTheme(R.style.AppTheme)
        val binding = ConversationBinding.inflate(LayoutInflater.from(context))
        assertTrue(binding is ConversationActivityBinding)
        assertTrue(binding.toolbar is ConversationInputBindingImpl)
        assertTrue(binding.toolbarLayout is ConversationActivityBindingImpl)

        val scrolls = mutableListOf<String>()
        binding.setOnClickAction { scrolls += "new messages" }
        binding.setOnItemSelectedAction { }
        // Bindings are applied lazily; without this flush the click action would not yet be
        // attached to the image view.
        binding.executePendingBindings()
        shadowOf(Looper.getMainLooper()).idle()
        binding.imageView.performClick()
        assertEquals(listOf("new messages"), scrolls)
    }
}
