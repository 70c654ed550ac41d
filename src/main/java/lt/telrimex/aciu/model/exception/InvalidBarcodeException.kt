/*
 * An exception subclass with no message or cause, so callers tell it apart only by its type.
 */
package lt.telrimex.aciu.model.exception

class InvalidBarcodeException: Exception()
