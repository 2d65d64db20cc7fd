/*
 * Pageview with a fixed name for the account-deletion confirmation screen.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.pageview.Pageview

class AccountDeleteConfirmPageview : Pageview(
    "account_deleteconfirm"
)
