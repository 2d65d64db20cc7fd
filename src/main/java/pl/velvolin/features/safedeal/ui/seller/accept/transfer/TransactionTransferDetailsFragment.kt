/*
 * Lists the user's saved cards from the shared UserCardsViewModel so the seller can pick a payout
 * card, delete one, or add one. A new card is added through AddCardFragment, which is placed in a
 * child container and pushed on the child back stack. The list, the add button and the confirm
 * button are hidden while that form is on the stack. A new card id, or a card picked through
 * loadCard, is passed to the host activity through CardListener. If the host does not implement
 * CardListener, these callbacks are dropped.
 */
package pl.velvolin.features.safedeal.ui.seller.accept.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.velvolin.extensions.observe
import pl.velvolin.features.safedeal.domain.model.CardModel
import pl.velvolin.features.safedeal.ui.buyer.payment.UserCardsViewModel
import pl.velvolin.features.safedeal.ui.card.AddCardFragment
import pl.velvolin.features.safedeal.ui.card.CardAdapter

/**
 * The seller picks the card the payout goes to, or adds one through the card form page
 * (the "iframe" argument), shown in a child fragment. The host activity is told of the choice.
 */
class TransactionTransferDetailsFragment : Fragment(), AddCardFragment.Listener {

    /** Told of a picked card, or of the id of a card just added. */
    interface CardListener {
        fun onCardIdSelected(cardId: String)
        fun onCardSelected(card: CardModel)
    }

    /** The seller accept flow's name for the same callbacks. */
    interface Listener : CardListener

    /**
     * The view model is scoped to the activity, so its user and cards are the ones the other steps
     * of the flow use.
     */
    private val cardsViewModel: UserCardsViewModel by sharedViewModel()

    private var cardsList: RecyclerView? = null
    private var addCardButton: Button? = null
    private var confirmButton: Button? = null

    /**
     * Resolved from the activity on each call, so it is null while the fragment is detached or
     * when the host does not implement CardListener.
     */
    private val listener: CardListener?
        get() = activity as? CardListener

    /**
     * Registered on the child fragment manager in onCreateView and removed in onDestroyView. A
     * recreated view therefore never carries two registrations.
     */
    private val backStackListener = LambdaBackStackListener(TransactionTransferOnCreateAction(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_transaction_transfer_details, container, false)
        cardsList = view.findViewById<RecyclerView>(R.id.cardsList).apply {
            layoutManager = LinearLayoutManager(context)
        }
        addCardButton = view.findViewById<Button>(R.id.addCardButton).apply {
            setOnClickListener { showAddCard() }
        }
        confirmButton = view.findViewById(R.id.confirmButton)
        // The child back stack outlives the view, so this listener is added again for each new
        // view.
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCards()
        // A deleted card leaves the list at once.
        viewLifecycleOwner.observe(cardsViewModel.deleteResult) { bindCards() }
        // After recreation the form can still be on the child back stack, so visibility follows
        // the back stack count, not a default.
        updateAddCardButtonVisibility()
    }

    override fun onDestroyView() {
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        cardsList = null
        addCardButton = null
        confirmButton = null
        super.onDestroyView()
    }

    private fun bindCards() {
        val cards = cardsViewModel.user.cards
        // A new adapter is built on each bind, so any earlier selection is lost when the list
        // refreshes after a deletion.
        val adapter = CardAdapter(cards, true, null) { card -> confirmDelete(card) }
        cardsList?.adapter = adapter
        // With no cards there is nothing to confirm, so the button stays disabled until a card
        // exists.
        confirmButton?.isEnabled = cards.isNotEmpty()
        confirmButton?.setOnClickListener {
            // If no card is selected, tapping confirm does nothing.
            adapter.selectedCard?.let { TransactionTransferLoadCardAction(this).invoke(it) }
        }
    }

    private fun confirmDelete(card: CardModel) {
        // The dialog shows the masked card number, and the card is deleted only when the user taps
        // OK.
        AlertDialog.Builder(requireContext())
            .setMessage(card.masked)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                cardsViewModel.deleteCard(card)
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showAddCard() {
        // Without the argument, an empty string is passed to the form.
        val iframe = requireArguments().getString(ARG_IFRAME).orEmpty()
        // Because the form is added to the back stack, Back or popBackStack takes it off again and
        // the list shows once more.
        childFragmentManager.beginTransaction()
            .replace(R.id.addCardContainer, AddCardFragment.newInstance(iframe))
            .addToBackStack(null)
            .commit()
    }

    /**
     * The add button and the card list give way while the card form is shown.
     */
    fun updateAddCardButtonVisibility() {
        // One form on the stack gives a count of 1, so all three views are set to GONE. An empty
        // stack gives 0, so they are set to VISIBLE.
        val formShown = childFragmentManager.backStackEntryCount > 0
        val listVisibility = if (formShown) View.GONE else View.VISIBLE
        addCardButton?.visibility = listVisibility
        cardsList?.visibility = listVisibility
        confirmButton?.visibility = listVisibility
    }

    fun loadCard(model: CardModel) {
        // Hands an existing card to the host activity. Nothing happens without a CardListener
        // host.
        listener?.onCardSelected(model)
    }

    override fun onCardAdded(cardId: String) {
        // The form is popped before the host hears of the new id. The pop is asynchronous, so the
        // host may react while the form is still shown.
        childFragmentManager.popBackStack()
        listener?.onCardIdSelected(cardId)
    }

    companion object {
        private const val ARG_IFRAME = "iframe"

        fun newInstance(iframe: String) = TransactionTransferDetailsFragment().apply {
            arguments = bundleOf(ARG_IFRAME to iframe)
        }
    }
}
