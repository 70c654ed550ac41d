/*
 * Declares a class with no properties or methods, so its instances carry no state.
 */
package lt.telrimex.aciu.model.request

class Empty
