package pl.norravia.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities. onCreate sets the content view first ([inflateLayout], which by
 * default asks [setupContent]) and then looks up the views ([initViews], which by default asks
 * [findViews]), so subclasses can use their views right after super.onCreate.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateLayout()
        initViews()
    }

    protected open fun inflateLayout() {
        setupContent()
    }

    protected open fun setupContent() {}

    protected open fun initViews() {
        findViews()
    }

    protected open fun findViews() {}
}
