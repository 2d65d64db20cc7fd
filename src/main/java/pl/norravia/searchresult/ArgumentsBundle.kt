/*
 * Supplies the fragment's arguments Bundle when invoked, and throws IllegalStateException instead
 * of returning null if the fragment has no arguments.
 */
package pl.norravia.searchresult

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsBundle(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val bundle = fragment.getArguments()
        return bundle
                ?: throw IllegalStateException("Fragment ${this.fragment} has null arguments")
    }
}
