/*
 * Plain settings pageview on the my-account base; it sets no extras itself.
 */
package pl.velvolin.tracker2.pageview.myaccount

class MyOlxSettingsPageview : MyAccountPageview("my_olx_settings")
