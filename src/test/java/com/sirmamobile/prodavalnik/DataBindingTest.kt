package com.sirmamobile.prodavalnik

import android.app.Application
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingTest {

    @Test
    fun bindingUtilAnswersThroughTheAppMapper() {
        assertEquals("_all", DataBindingUtil.convertBrIdToString(0))
    }
}
