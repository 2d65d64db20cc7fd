/*
 * Holds one random posting id, made on first read and then reused by this ViewModel.
 */
package pl.velvolin.activities

import androidx.lifecycle.ViewModel
import java.util.UUID

class PostAdTrackingViewModel : ViewModel() {

    val postingId by lazy { UUID.randomUUID().toString() }
}
