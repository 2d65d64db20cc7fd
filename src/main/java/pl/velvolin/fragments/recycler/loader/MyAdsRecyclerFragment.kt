/*
 * Loads MyAdsPage results for one MyAdListType. The first page gets a MyAdsListLoader built from
 * the type alone; later pages add the next-data URL. Each type gets its own pair of loader ids.
 */
package pl.velvolin.fragments.recycler.loader

import android.content.Context
import pl.norravia.data.myads.model.MyAdListType
import pl.norravia.data.myads.model.MyAdsPage
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.logic.loaders.base.BaseLoader
import pl.velvolin.logic.loaders.myolx.ads.MyAdsListLoader

class MyAdsRecyclerFragment(
    context: Context,
    provider: TabStateProvider,
    callback: LoadCallback<MyAdsPage>,
    private val mType: MyAdListType
) : BaseRecyclerFragment<MyAdsPage>(context, provider, callback) {

    override fun createLoader(context: Context): BaseLoader<MyAdsPage> {
        return MyAdsListLoader(context, mType)
    }

    override fun createNextLoader(context: Context, nextDataUrl: String?): BaseLoader<MyAdsPage> {
        return MyAdsListLoader(context, mType, nextDataUrl)
    }

    /**
     * e.g. Archive uses id 2 for the first page and 12 for the next, so no two types share an id,
     * and a type's two ids never match.
     */
    override fun getInitialLoaderId() = getLoaderIdForType()

    override fun getNextLoaderId() = getLoaderIdForType() + 10

    private fun getLoaderIdForType(): Int {
        return when (mType) {
            MyAdListType.Active -> 1
            MyAdListType.Archive -> 2
            MyAdListType.Waiting -> 3
            MyAdListType.Moderated -> 4
        }
    }
}
