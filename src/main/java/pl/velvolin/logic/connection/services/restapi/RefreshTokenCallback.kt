package pl.velvolin.logic.connection.services.restapi

import pl.norravia.base.data.EmptyResponse
import pl.velvolin.helpers.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of the device token upload. Nothing waits for the answer, so a failure is only logged.
 */
class RefreshTokenCallback : Callback<EmptyResponse> {

    override fun onResponse(call: Call<EmptyResponse>, response: Response<EmptyResponse>) {
        if (!response.isSuccessful) {
            Log.debug(TAG, "Device token not saved: " + response.code())
        }
    }

    override fun onFailure(call: Call<EmptyResponse>, t: Throwable) {
        Log.debugWithThrowable(TAG, "Device token not saved", t)
    }

    companion object {
        private const val TAG = "RefreshTokenCallback"
    }
}
