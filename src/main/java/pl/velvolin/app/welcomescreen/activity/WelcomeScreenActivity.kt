/*
 * Shows three choices: onCreate sets the binding's root as the content and gives the continue,
 * login and create-account buttons their own listener objects, each built with this activity.
 * start opens the screen from a given context.
 */
package pl.velvolin.app.welcomescreen.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norravia.common.util.Tracker
import pl.norravia.cee.databinding.WelcomeScreenBinding

/**
 * First screen for a logged-out user: continue without an account, log in or create an account.
 */
class WelcomeScreenActivity : AppCompatActivity() {

    /**
     * Built on first read, from a lambda that receives this activity.
     */
    val tracker: Tracker by lazy(WelcomeScreenInjectLambda(this, null, null))

    /**
     * First used in onCreate, so it inflates there, before setContentView.
     */
    private val binding by lazy { WelcomeScreenBindingLambda(this).invoke() as WelcomeScreenBinding }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.dismissButton.setOnClickListener(ContinueClickListener(this))
        binding.loginButton.setOnClickListener(LoginClickListener(this))
        binding.createAccountButton.setOnClickListener(CreateAccountClickListener(this))
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WelcomeScreenActivity::class.java))
        }
    }
}
