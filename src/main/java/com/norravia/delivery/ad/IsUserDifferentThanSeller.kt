package com.norravia.delivery.ad

/**
 * Models three outcomes of comparing the current user with a seller. The signed-out case carries a
 * sign-in action given as a lambda or a Runnable.
 */
sealed class IsUserDifferentThanSeller {

    class UserIsSignedOut(private val launchSignIn: () -> Unit) : IsUserDifferentThanSeller() {
        constructor(launchSignIn: Runnable) : this({
            launchSignIn.run()
        })
    }

    object UserIsNotSeller : IsUserDifferentThanSeller()

    object UserIsSeller : IsUserDifferentThanSeller()

}
