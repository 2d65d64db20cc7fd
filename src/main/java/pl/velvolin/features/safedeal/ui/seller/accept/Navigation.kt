package pl.velvolin.features.safedeal.ui.seller.accept

// Each step knows the step shown on back (previous) and the one shown on forward (next)
sealed class Navigation private constructor(var previous: Navigation? = null, val next: Navigation? = null) {
    /**
     * Back from the summary reaches Finish, which closes the activity; forward reaches Completed.
     */
    object Summary: Navigation(previous = Finish, next = Completed)
    class TransferDetails(previous: Navigation? = null, next: Navigation): Navigation(previous, next)
    class Contact(previous: Navigation?, next: Navigation): Navigation(previous, next)
    /**
     * PopBack and PopWrapped both make the activity run the default back handling.
     */
    class PopBack(val navigation: Navigation): Navigation()
    object Completed: Navigation()
    internal object Finish: Navigation()
    class PopWrapped(val navigation: Navigation): Navigation()
}
