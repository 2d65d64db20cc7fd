/*
 * Shows a searchable list of the post offices passed in the arguments and hands the chosen one to
 * ContactDetailsActivity. The list is sorted by the number in each name. The office whose id
 * matches the user's officeId is offered as the initial selection.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import com.norravia.pickerfragment.PickerFragment
import com.sirmamobile.prodavalnik.R
import kotlin.LazyThreadSafetyMode
import pl.velvolin.data.openapi.safedeal.PostOffice

class PostOfficePickerFragment : PickerFragment<PostOffice>() {

    override val hintResId: Int = R.string.delivery_purchase_picker_hint_post_office

    /**
     * Resolved on first access rather than at construction, because the shared lookup needs the
     * fragment attached to its activity.
     */
    private val viewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelProvider(this, null, null, FragmentViewModelHolderProvider(this), null)
    )

    private val viewModel: ContactDetailsViewModel
        get() = viewModelLazy.value as ContactDetailsViewModel

    // Orders offices by the number in their name; offices without a number come first.
    private fun sortByNumber(offices: List<PostOffice>): List<PostOffice> =
        Regex("Отделение ?№\\s*(\\d+)").let { regex ->
            offices.sortedBy { office ->
                regex.find(office.name)?.groupValues?.getOrNull(1)?.toInt()
            }
        }

    /**
     * Case-sensitive substring match, so the filter must match the letter case used in the name.
     */
    override fun matchesFilter(item: PostOffice, filter: String): Boolean =
        item.name.contains(filter)

    /**
     * Throws IllegalStateException if the "offices" argument is missing. If the user is null or no
     * id matches, the second value is null and nothing is preselected.
     */
    override suspend fun loadItems(): Pair<List<PostOffice>, PostOffice?> {
        val items = sortByNumber(
            checkNotNull(arguments?.getParcelableArrayList<PostOffice>("offices"))
        )
        return items to items.find { item -> item.id == viewModel.user?.officeId }
    }

    override fun onResult(result: PostOffice) {
        (this.lifecycleActivity as pl.velvolin.features.safedeal.ui.buyer.contactdetails.ContactDetailsActivity).selectPostOffice(
            result
        )
    }

    override fun getItemText(item: PostOffice): String = item.name

    companion object
}
