package pl.norravia.location.map.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

/**
 * A place to show on the object map: its position, the circle radius in meters, the camera zoom,
 * the marker texts and the overlay type (1 marker, 2 circle, 3 both).
 */
@Parcelize
class MapObject(
    val position: LatLng,
    val radius: Int,
    val zoom: Int,
    val title: String?,
    val description: String?,
    val type: Int
) : Parcelable
