package pl.velvolin.profile.login.steps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.sirmamobile.prodavalnik.R
import pl.velvolin.activities.BaseActivity

/**
 * Closing screen of an account step, e.g. a finished registration: a title and a text, a button
 * that ends the step and one that goes to the home tab. Both return RESULT_OK.
 */
class SuccessScreenActivity : BaseActivity() {

    private var promptType = 0

    /**
     * What the done button does next; 2 opens the login screen.
     */
    fun getPromptType(): Int = promptType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_screen)
        promptType = intent.getIntExtra(EXTRA_PROMPT_TYPE, 0)
        findViewById<TextView>(R.id.successTitle).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<TextView>(R.id.successBody).text = intent.getStringExtra(EXTRA_BODY)
        findViewById<View>(R.id.btnDone).setOnClickListener(DoneClickListener(this))
        findViewById<View>(R.id.btnHome).setOnClickListener(HomeClickListener(this))
    }

    companion object {
        private const val EXTRA_PROMPT_TYPE = "prompt_type"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_BODY = "body"

        /**
         * [promptType] picks what the done button opens next.
         */
        fun start(activity: Activity, promptType: Int, title: String, body: String) {
            activity.startActivity(
                Intent(activity, SuccessScreenActivity::class.java)
                    .putExtra(EXTRA_PROMPT_TYPE, promptType)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_BODY, body)
            )
        }
    }
}
