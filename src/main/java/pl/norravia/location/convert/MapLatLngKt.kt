/*
 * Adapts a LocationPoint to a map LatLng by passing lat and lon straight to its constructor.
 */
package pl.norravia.location.convert

import com.google.android.gms.maps.model.LatLng
import pl.norravia.location.LocationPoint

fun LocationPoint.toLatLng() = LatLng(lat, lon)
