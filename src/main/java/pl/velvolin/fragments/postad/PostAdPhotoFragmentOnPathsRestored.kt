/*
 * Runs once stored photo paths come back: it restores photos only when the fragment allows it,
 * then marks photos loaded in either case.
 */
package pl.velvolin.fragments.postad

internal class PostAdPhotoFragmentOnPathsRestored(
    private val fragment: PostAdPhotoFragment
) : Function1<List<String>, Unit> {
    override fun invoke(it: List<String>) {
        if (fragment.shouldRestorePhotos()) {
            fragment.restorePhotos()
        }
        fragment.setPhotosLoaded(true)
    }
}
