/*
 * Builds a search bar card from an inflated layout with back, clear, input, search and favourite
 * controls, and forwards their clicks, edits and IME actions to nullable callback properties. The
 * init block looks up every child view first, then wires listeners, and only then applies the XML
 * flags and text through setters, because those setters touch the found views. Each button's
 * visibility follows its Boolean property, and the text watcher also re-evaluates the clear button
 * on every edit.
 */
package com.norravia.ui.view

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import app.res.AttrIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import app.res.StyleableIds
import app.res.ViewIds
import com.norravia.ui.widget.showTooltialog

class OlxSearchBar(
    context: Context,
    attrs: AttributeSet?,
) : CardView(context, attrs) {

    /**
     * onShow runs before the popup is created; onDismissed runs from its dismiss listener.
     */
    interface FavouriteTooltipTracker {
        fun onShow()
        fun onDismissed()
    }

    private val backButton: View
    private val inputSpacer: View
    private val clearButton: View
    val searchInput: EditText
    private val searchButton: View
    private val favoriteButton: ImageView
    var favoriteTooltip: PopupWindow? = null

    var onBackClicked: (() -> Unit)? = null
    var onSearchInputClicked: (() -> Unit)? = null
    var onClearClicked: (() -> Unit)? = null
    var onFavoriteClicked: ((Boolean) -> Unit)? = null
    var onQueryTextChanged: ((String) -> Unit)? = null
    var onSearchSubmitted: ((String) -> Unit)? = null

    var backButtonEnabled: Boolean = false
        set(value) {
            field = value
            backButton.visibility =
                when (value) {
                    true -> VISIBLE
                    else -> GONE
                }
            // The spacer depends on this flag, so it is recomputed whenever the back button is
            // shown or hidden.
            updateInputSpacer()
        }

    var searchButtonEnabled: Boolean = true
        set(value) {
            field = value
            searchButton.visibility =
                when (value) {
                    true -> VISIBLE
                    else -> GONE
                }
        }

    var clearButtonEnabled: Boolean = false
        set(value) {
            field = value
            clearButton.visibility =
                when {
                    // Text is checked too, so enabling the flag on an empty field keeps the button
                    // hidden; later edits are handled by the text watcher.
                    value && searchInput.text.isNotEmpty() -> VISIBLE
                    else -> GONE
                }
        }

    var favoriteButtonEnabled: Boolean = false
        set(value) {
            field = value
            favoriteButton.visibility =
                when (value) {
                    true -> VISIBLE
                    else -> GONE
                }
        }

    var favoriteActive: Boolean = false
        set(value) {
            field = value
            // Only swaps the icon; onFavoriteClicked is raised by the click listener, not here.
            favoriteButton.setImageResource(
                if (value) DrawableIds.FAVORITE_ACTIVE
                else DrawableIds.FAVORITE_INACTIVE
            )
        }

    var maxLength: Int = 0
        set(value) {
            field = value
            // Replaces every existing filter with one length filter, and 0 accepts no characters.
            // The default is never applied, so there is no length filter until this is set.
            searchInput.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

    /**
     * When false, the field cannot take focus by touch, and the touch listener below turns taps
     * into clicks.
     */
    var textEditable: Boolean
        get() = searchInput.isFocusableInTouchMode
        set(value) {
            searchInput.isFocusableInTouchMode = value
            searchInput.isLongClickable = value
        }

    var text: String?
        get() = searchInput.text?.toString()
        set(value) {
            // Triggers the text watcher, so the clear button and onQueryTextChanged also follow
            // changes made in code.
            searchInput.setText(value)
        }

    init {
        FrameLayout.inflate(context, LayoutIds.searchBar, this)
        // Stays open through init because values are read from it at several points, and it is
        // recycled last.
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.OlxSearchBar, 0, 0)

        backButton = findViewById(ViewIds.backButton)
        inputSpacer = findViewById(ViewIds.inputSpacer)
        clearButton = findViewById(ViewIds.clearButton)
        searchInput = findViewById(ViewIds.searchInput)
        searchButton = findViewById(ViewIds.searchButton)
        favoriteButton = findViewById(ViewIds.favoriteButton)

        backButton.setOnClickListener { onBackClicked?.invoke() }
        clearButton.setOnClickListener {
            clearSearch()
            onClearClicked?.invoke()
        }
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                clearButton.visibility =
                    when {
                        // Example: with the flag on, text "a" gives VISIBLE, and deleting the last
                        // character gives GONE.
                        editable == null || editable.isEmpty() || !clearButtonEnabled -> GONE
                        else -> VISIBLE
                    }
                onQueryTextChanged?.invoke(editable.toString())
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        searchInput.setOnEditorActionListener { _, actionId, event ->
            when {
                // The keyboard's search action or a hardware Enter key-down submits, and returning
                // true marks the event handled.
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event != null && event.keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.action == KeyEvent.ACTION_DOWN -> {
                    submitQuery()
                    true
                }
                else -> false
            }
        }
        // Each listener keeps its own last-click value in a captured local, replaced by whatever
        // throttleClick returns.
        var searchInputClickTime = 0L
        searchInput.setOnClickListener {
            searchInputClickTime =
                throttleClick(searchInputClickTime, 1000, onSearchInputClicked)
        }
        ta.getText(StyleableIds.Hint)?.let { searchInput.hint = it }
        ta.getDrawable(StyleableIds.StartDrawable)?.let { drawable ->
            ta.getColorStateList(StyleableIds.StartDrawableTint)?.let(drawable::setTintList)

            searchInput.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            // The back button flag is still false here; its assignment below recomputes the
            // spacer.
            updateInputSpacer()
        }
        searchInput.setOnTouchListener { _, event ->
            if (!textEditable && event.action == MotionEvent.ACTION_DOWN) {
                searchInput.performClick()

                true
            } else {
                false
            }
        }
        var searchButtonClickTime = 0L
        searchButton.setOnClickListener {
            searchButtonClickTime = throttleClick(searchButtonClickTime, 1000) {
                // A non-empty query is submitted, and an empty one acts like tapping the input.
                when {
                    searchInput.text.isNotEmpty() -> onSearchSubmitted?.invoke(searchInput.text.toString())
                    else -> onSearchInputClicked?.invoke()
                }
            }
        }
        favoriteButton.setOnClickListener {
            // The property is updated before the callback, so the icon already shows the new
            // state.
            val newFavoriteStatus = !favoriteActive
            favoriteActive = newFavoriteStatus
            onFavoriteClicked?.invoke(newFavoriteStatus)
        }

        backButtonEnabled = ta.getBoolean(StyleableIds.BackButtonEnabled, false)
        searchButtonEnabled = ta.getBoolean(StyleableIds.SearchButtonEnabled, true)
        clearButtonEnabled = ta.getBoolean(StyleableIds.ClearButtonEnabled, false)
        favoriteButtonEnabled = ta.getBoolean(StyleableIds.FavoriteButtonEnabled, false)
        textEditable = ta.getBoolean(StyleableIds.TextEditable, true)
        // Set last so the text watcher sees the final clearButtonEnabled. The callbacks are still
        // null at this point.
        text = ta.getText(StyleableIds.Text)?.toString()

        ta.recycle()
    }

    private fun updateInputSpacer() {
        // Hidden only when the back button is shown and the field has a start drawable; with the
        // back button on and no start drawable, the spacer stays VISIBLE.
        inputSpacer.visibility =
            if (backButtonEnabled && searchInput.compoundDrawablesRelative.isNotEmpty() && searchInput.compoundDrawablesRelative[0] != null)
                GONE
            else
                VISIBLE
    }

    /**
     * Empty text runs the watcher, which hides the clear button and passes "" to
     * onQueryTextChanged before focus and keyboard are dropped.
     */
    fun clearSearch() {
        text = ""
        searchInput.clearFocus()
        hideKeyboard(searchInput)
    }

    fun showFavouriteTooltip(tracker: FavouriteTooltipTracker) {
        tracker.onShow()
        this.favoriteTooltip = showTooltialog(
            anchor = favoriteButton,
            text = context.getString(StringIds.favouriteTooltipText),
            offsetX = -12,
            dismissListener = { tracker.onDismissed() }
        )
    }

    /**
     * Sends the text even when it is empty; unlike the search button, it never falls back to
     * onSearchInputClicked.
     */
    fun submitQuery() {
        onSearchSubmitted?.invoke(searchInput.text.toString())
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Brings the keyboard back when the window regains focus while the input still holds it.
        if (hasWindowFocus && searchInput.hasFocus()) {
            showKeyboard(this)
        }
    }

    /**
     * Redirects focus requests to the input, ignoring direction and rect.
     */
    override fun requestFocus(
        direction: Int,
        previouslyFocusedRect: Rect?
    ): Boolean = searchInput.requestFocus()

    class SearchEditText
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = AttrIds.DEFAULT_STYLE,
    ) : AppCompatEditText(context, attrs, defStyle) {
        override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
            // The field drops focus on Back release, and super's result is still returned
            // unchanged.
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                clearFocus()
            }

            return super.onKeyPreIme(keyCode, event)
        }

        // Prevents moving focus away from this field
        override fun focusSearch(direction: Int): View? = null
    }

    companion object
}
