/*
 * Geocodes a free-text address into a LatLng and returns null when nothing matches or the lookup
 * throws an IOException.
 */
package com.syletia.olx.shops

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import pl.velvolin.helpers.Log

fun String.addressToLatLng(context: Context): LatLng? {
    val coder = Geocoder(context)
    try {
        // Up to five candidates are requested but only the first is used; the Geocoder call blocks
        // the calling thread.
        val addressList = coder.getFromLocationName(this, 5)
        if (addressList != null && addressList.size > 0) {
            val address: Address = addressList[0]
            return LatLng(address.latitude, address.longitude)
        }
    } catch (ex: IOException) {
        Log.debugWithThrowable("MAPS", ex.localizedMessage, ex)
    }
    return null
}
