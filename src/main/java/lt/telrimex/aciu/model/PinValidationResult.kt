/*
 * Declares an empty result type that has no fields or behaviour of its own.
 */
package lt.telrimex.aciu.model

class PinValidationResult
