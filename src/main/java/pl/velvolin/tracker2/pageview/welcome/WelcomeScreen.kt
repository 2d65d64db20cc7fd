/*
 * Pageview with the fixed name welcome_screen, carrying no additional data.
 */
package pl.velvolin.tracker2.pageview.welcome

import pl.velvolin.tracker2.pageview.Pageview

class WelcomeScreen : Pageview("welcome_screen")
