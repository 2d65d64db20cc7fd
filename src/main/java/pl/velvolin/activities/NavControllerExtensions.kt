package pl.velvolin.activities

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** Navigates by action or destination id unless the current destination does not know it. */
fun NavController.navigateTo(@IdRes id: Int) {
    val destination = currentDestination ?: graph
    if (destination.getAction(id) != null || graph.findNode(id) != null) {
        navigate(id)
    }
}

/** Navigates with [directions] unless the current destination has no such action (a double tap). */
fun NavController.safeNavigate(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}
