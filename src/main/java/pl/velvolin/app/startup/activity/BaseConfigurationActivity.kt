package pl.velvolin.app.startup.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the launcher screen, which sets the app up before the first real screen opens.
 */
abstract class BaseConfigurationActivity : AppCompatActivity()
