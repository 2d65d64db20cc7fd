package pl.velvolin.filtering

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import pl.velvolin.activities.BaseActivity
import pl.velvolin.data.category.SimpleCategory
import pl.velvolin.data.category.cmt.model.Category
import pl.velvolin.logic.Categories

/**
 * Category picker of the search: lists the subcategories of a category, goes down into those that
 * have their own, and returns the chosen one with its parents ("resultSimpleCategory",
 * "resultSimpleCategoryList"). The first row picks the whole shown category.
 */
class CategoryFilteringActivity : BaseActivity() {

    /** The categories gone down through, the shown one last. */
    private val path = ArrayList<Category>()
    private var counts: Map<String, Int>? = null
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.category_filtering_activity)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        @Suppress("UNCHECKED_CAST")
        counts = intent.getSerializableExtra(EXTRA_COUNTS) as? Map<String, Int>
        list = findViewById(R.id.list)
        list.layoutManager = LinearLayoutManager(this)

        val categoryId = savedInstanceState?.getString(STATE_CATEGORY_ID) ?: intent.getStringExtra(EXTRA_CATEGORY_ID)
        startPath(categoryId)
        showLevel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_CATEGORY_ID, path.lastOrNull()?.id)
    }

    override fun onBackPressed() {
        if (path.size > 1) {
            path.removeAt(path.size - 1)
            showLevel()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Starts at the given category, or at its parent when it has no subcategories, so a chosen
     * leaf shows among its siblings; the root when the id is unknown.
     */
    private fun startPath(categoryId: String?) {
        path.clear()
        var shown = Categories.findCategory(this, categoryId) ?: Categories.findCategory(this, ROOT_ID)
        if (shown != null && shown.children.isEmpty()) {
            shown = Categories.findCategory(this, shown.parentId) ?: Categories.findCategory(this, ROOT_ID)
        }
        shown ?: return
        Categories.getParentsList(shown.id, shown.name).forEach { (id, _) ->
            Categories.findCategory(this, id)?.let { path.add(it) }
        }
        path.add(shown)
    }

    private fun showLevel() {
        val shown = path.lastOrNull()
        title = if (path.size <= 1) intent.getStringExtra(EXTRA_TITLE) ?: shown?.name else shown?.name
        val rows = ArrayList<SimpleCategory>()
        if (shown != null) {
            rows.add(toRow(shown, String.format(getString(R.string.category_all_in_template), shown.name)))
            shown.children.forEach { rows.add(toRow(it, null)) }
        }
        list.adapter = SubcategoryAdapter(this, rows, 0) { position -> onRowClicked(position, shown) }
    }

    private fun toRow(category: Category, header: String?): SimpleCategory = SimpleCategory(
        category.id,
        category.name,
        category.type,
        counts?.get(category.id)?.toString(),
        category.iconUrl,
        header,
        header == null && category.children.isNotEmpty()
    )

    private fun onRowClicked(position: Int, shown: Category?) {
        shown ?: return
        if (position == 0) {
            finishWith(shown, path.dropLast(1))
            return
        }
        val chosen = shown.children.getOrNull(position - 1) ?: return
        if (chosen.children.isNotEmpty()) {
            path.add(chosen)
            showLevel()
        } else {
            finishWith(chosen, path)
        }
    }

    private fun finishWith(category: Category, parents: List<Category>) {
        val parentRows = ArrayList(parents.filter { it.id != ROOT_ID }.map { SimpleCategory(it) })
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(RESULT_CATEGORY, SimpleCategory(category))
            putParcelableArrayListExtra(RESULT_CATEGORY_LIST, parentRows)
        })
        finish()
    }

    companion object {
        const val REQUEST_CODE = 1203
        const val RESULT_CATEGORY = "resultSimpleCategory"
        const val RESULT_CATEGORY_LIST = "resultSimpleCategoryList"
        private const val ROOT_ID = "0"
        private const val STATE_CATEGORY_ID = "state_category_id"
        private const val EXTRA_CATEGORY_ID = "categoryId"
        private const val EXTRA_PARAMS = "params"
        private const val EXTRA_COUNTS = "counts"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_QUERY = "query"
        private const val EXTRA_INIT_PARAMS = "initParams"

        /**
         * Opens the picker for the fragment's result under [REQUEST_CODE]; counts give the number
         * of ads shown beside each category.
         */
        @JvmStatic
        fun start(
            fragment: Fragment,
            categoryId: String,
            params: Map<String, String>?,
            counts: Map<String, Int>?,
            title: String?,
            query: String?,
            initParams: Array<String>?
        ) {
            val intent = Intent(fragment.requireContext(), CategoryFilteringActivity::class.java).apply {
                putExtra(EXTRA_CATEGORY_ID, categoryId)
                params?.let { putExtra(EXTRA_PARAMS, HashMap(it)) }
                counts?.let { putExtra(EXTRA_COUNTS, HashMap(it)) }
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_QUERY, query)
                putExtra(EXTRA_INIT_PARAMS, initParams)
            }
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
