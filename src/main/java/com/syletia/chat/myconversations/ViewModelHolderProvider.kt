package com.syletia.chat.myconversations

import androidx.fragment.app.Fragment
import app.viewmodel.ViewModelHolder

/**
 * Uses the fragment both as store owner and as saved state registry owner.
 */
class ViewModelHolderProvider(val fragment: Fragment) : Function0<ViewModelHolder> {
    /**
     * Passing the fragment twice ties both view models and saved state to it.
     */
    override fun invoke(): ViewModelHolder {
        return ViewModelHolder.createFromOwner(fragment, fragment)
    }
}
