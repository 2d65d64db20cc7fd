package pl.velvolin.fragments.recycler.viewholders

/**
 * Common base of the holders that show a user's profile in a screen's header or toolbar.
 */
abstract class UserProfileViewHolder
