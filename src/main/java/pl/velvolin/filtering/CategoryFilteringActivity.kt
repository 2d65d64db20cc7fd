package pl.velvolin.filtering

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.ui.CollapsingToolbarActivity
import com.sirmamobile.prodavalnik.R
import java.io.Serializable
import pl.velvolin.data.category.SimpleCategory
import pl.velvolin.data.category.cmt.model.Category
import pl.velvolin.logic.Categories

/**
 * Picks the search category. A row with subcategories opens them (their first row, "All in ...",
 * carries the opened category's id); any other row is the pick. The pick goes back to the calling
 * fragment with its parents, top first and without the root, under the keys the search screens
 * read for request code [REQUEST_CODE].
 */
class CategoryFilteringActivity : CollapsingToolbarActivity() {

    /**
     * The opened categories, top first. Empty means the top level.
     */
    private val openedIds = ArrayList<String>()

    private lateinit var adapter: CategoryAdapter

    @Suppress("UNCHECKED_CAST")
    private val counts: Map<String, Int>
        get() = intent.getSerializableExtra(EXTRA_COUNTS) as? Map<String, Int> ?: emptyMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recycler_view)
        title = intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.category)
        supportActionBar?.subtitle = intent.getStringExtra(EXTRA_QUERY)

        val restored = savedInstanceState?.getStringArrayList(STATE_OPENED_IDS)
        openedIds.addAll(restored ?: openedPathOf(intent.getStringExtra(EXTRA_CATEGORY_ID)))

        adapter = CategoryAdapter(counts, ::onCategoryClicked)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = this@CategoryFilteringActivity.adapter
        }
        showLevel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(STATE_OPENED_IDS, openedIds)
    }

    override fun onBackPressed() {
        // Back goes up one level first; from the top level it leaves without a pick.
        if (openedIds.isEmpty()) {
            super.onBackPressed()
        } else {
            openedIds.removeAt(openedIds.size - 1)
            showLevel()
        }
    }

    /**
     * The categories to open so that the given one is shown: its parents, and the category itself
     * when it has subcategories. The root and unknown ids give the top level.
     */
    private fun openedPathOf(categoryId: String?): List<String> {
        val category = Categories.findCategory(this, categoryId) ?: return emptyList()
        val parents = Categories.getParentsList(category.id, category.name).map { it.first }
        return if (category.children.isNotEmpty() && category.id != ROOT_ID) parents + category.id else parents
    }

    private fun showLevel() {
        val opened = openedIds.lastOrNull()?.let { Categories.findCategory(this, it) }
        adapter.setItems(opened?.children ?: Categories.getCategories(this))
    }

    private fun onCategoryClicked(category: Category) {
        if (category.children.isNotEmpty()) {
            openedIds.add(category.id)
            showLevel()
            return
        }
        val parents = openedIds.mapNotNull { Categories.findCategory(this, it) }
        // The "All in" row has the id of the opened category: the pick is that category itself.
        val allIn = parents.lastOrNull()?.takeIf { it.id == category.id }
        val picked = allIn ?: category
        val pickedParents = if (allIn != null) parents.dropLast(1) else parents
        val data = Intent()
            .putExtra(RESULT_CATEGORY, SimpleCategory(picked))
            .putParcelableArrayListExtra(RESULT_CATEGORY_PARENTS, ArrayList(pickedParents.map { SimpleCategory(it) }))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private class CategoryViewHolder(val textView: AppCompatTextView) : RecyclerView.ViewHolder(textView)

    private class CategoryAdapter(
        private val counts: Map<String, Int>,
        private val onClick: (Category) -> Unit
    ) : RecyclerView.Adapter<CategoryViewHolder>() {
        private var items: List<Category> = emptyList()

        fun setItems(categories: List<Category>) {
            items = categories
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val view = AppCompatTextView(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
            view.setPadding(padding, padding, padding, padding)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            val holder = CategoryViewHolder(view)
            view.setOnClickListener {
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) onClick(items[position])
            }
            return holder
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val category = items[position]
            val count = counts[category.id]
            holder.textView.text = if (count != null) "${category.name} ($count)" else category.name
        }
    }

    companion object {
        /** The request code the search screens handle the pick under. */
        const val REQUEST_CODE = 1203
        const val RESULT_CATEGORY = "resultSimpleCategory"
        const val RESULT_CATEGORY_PARENTS = "resultSimpleCategoryList"

        private const val ROOT_ID = "0"
        private const val EXTRA_CATEGORY_ID = "categoryId"
        private const val EXTRA_PARAMS = "params"
        private const val EXTRA_COUNTS = "counts"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_QUERY = "query"
        private const val EXTRA_INITIALIZATION_PARAMS = "initializationParams"
        private const val STATE_OPENED_IDS = "openedIds"

        /**
         * Opens the picker at the given category for a result to the fragment. The search params
         * and initialization params ride along on the intent with the search they belong to.
         */
        fun start(
            fragment: Fragment,
            currentCategoryId: String,
            params: Map<String, String>?,
            counts: Map<String, Int>?,
            title: String?,
            query: String?,
            initializationParams: Array<String>?,
        ) {
            val intent = Intent(fragment.requireContext(), CategoryFilteringActivity::class.java)
                .putExtra(EXTRA_CATEGORY_ID, currentCategoryId)
                .putExtra(EXTRA_PARAMS, params?.let { HashMap(it) as Serializable })
                .putExtra(EXTRA_COUNTS, counts?.let { HashMap(it) as Serializable })
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_QUERY, query)
                .putExtra(EXTRA_INITIALIZATION_PARAMS, initializationParams)
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
