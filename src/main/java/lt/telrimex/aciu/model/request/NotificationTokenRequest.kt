/*
 * Wraps a single token string, which Gson writes under the key token.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName

data class NotificationTokenRequest(@SerializedName("token") val token: String)
