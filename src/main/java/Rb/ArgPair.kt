package Rb

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A request's callback holding the two actions for its outcome: [onSuccess] for a 2xx answer,
 * [onFailure] with the error text for any other answer or a failed request.
 */
class ArgPair<T>(
    private val kind: Int,
    private val onSuccess: () -> Unit,
    private val onFailure: (String) -> Unit
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Only a 2xx code counts as success. A 404, for example, gives "HTTP 404" followed by the
        // server's message.
        if (response.isSuccessful) onSuccess() else onFailure("HTTP ${response.code()} ${response.message()}")
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Network errors, timeouts and cancelled calls all arrive here, as the throwable's
        // toString.
        onFailure(t.toString())
    }
}
