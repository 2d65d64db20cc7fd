package com.syletia.chat.myconversations

import android.view.View

/** The toolbar's up button of the standalone conversations screen closes its activity. */
internal class ToolbarBackClickListener(private val configurator: BindingConfigurator) : View.OnClickListener {
    override fun onClick(view: View) {
        configurator.fragment.requireActivity().onBackPressed()
    }
}
