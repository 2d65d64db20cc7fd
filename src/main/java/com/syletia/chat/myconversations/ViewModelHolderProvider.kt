package com.syletia.chat.myconversations

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Uses the fragment both as store owner and as saved state registry owner.
 */
class ViewModelHolderProvider(val fragment: Fragment) : Function0<ViewModelOwner> {
    /**
     * Passing the fragment twice ties both view models and saved state to it.
     */
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment, fragment)
    }
}
