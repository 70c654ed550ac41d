/*
 * Domain trip states; UNKOWN stands in when the response status is null.
 */
package lt.telrimex.aciu.model.sg

enum class TripStatus {
    IN_PROGRESS, FINISHED, ABORTED, UNKOWN
}
