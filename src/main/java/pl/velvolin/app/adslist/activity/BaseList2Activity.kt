package pl.velvolin.app.adslist.activity

import pl.norravia.base.activity.BaseBackActivity

/**
 * Base of the simple ad list screens: a back toolbar with the subclass's title over the list
 * fragment it creates.
 */
abstract class BaseList2Activity : BaseBackActivity()
