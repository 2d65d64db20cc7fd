/*
 * Loads UserPayments for "me" through UserPaymentsLoader. The first page has no link; later pages
 * take the next href from the userPayments object given at construction.
 */
package pl.velvolin.fragments.recycler.loader

import android.content.Context
import pl.velvolin.data.openapi.UserPayments
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.logic.loaders.base.BaseLoader
import pl.velvolin.logic.loaders.myolx.verification.UserPaymentsLoader

class UserPaymentsRecyclerFragment(
    context: Context,
    provider: TabStateProvider,
    private var userPayments: UserPayments,
    callback: LoadCallback<UserPayments>
) : PagedRecyclerFragment<UserPayments>(context, provider, callback) {

    override fun createLoader(context: Context): BaseLoader<UserPayments> {
        return UserPaymentsLoader(context, "me", null)
    }

    override fun createNextLoader(context: Context, nextPage: Int): BaseLoader<UserPayments> {
        // nextPage is not read; if links or next is null, the loader gets null, just as on the
        // first-page call.
        return UserPaymentsLoader(context, "me", userPayments.links?.next?.href)
    }
}
