/*
 * Pageview about_app, built on the MyAccountPageview base without extras.
 */
package pl.velvolin.tracker2.pageview.myaccount

class AboutAppPageview : MyAccountPageview("about_app")
