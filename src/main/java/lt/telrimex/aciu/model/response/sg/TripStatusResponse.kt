/*
 * Names the three trip states the JSON can carry and maps each one to the domain status.
 */
package lt.telrimex.aciu.model.response.sg

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.sg.TripStatus

enum class TripStatusResponse {
    @SerializedName("in_progress") IN_PROGRESS,
    @SerializedName("finished") FINISHED,
    @SerializedName("aborted") ABORTED;

    /**
     * The when is exhaustive, so a new constant will not compile until it is mapped.
     */
    fun toDomain(): TripStatus = when (this) {
        IN_PROGRESS -> TripStatus.IN_PROGRESS
        FINISHED -> TripStatus.FINISHED
        ABORTED -> TripStatus.ABORTED
    }
}
