/*
 * Sealed root of the event types, so a when over them can be exhaustive.
 */
package app.event

sealed class Event
