/*
 * Supplies a Koin ViewModelOwner that uses the fragment as both the view model store owner and the
 * saved state registry owner.
 */
package com.syletia.chat.myconversations.newlisting

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class ChatConversationsFragmentViewModelHolderProvider(private val fragment: Fragment) :
    Function0<ViewModelOwner> {
    override operator fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment, fragment);
     }
}
