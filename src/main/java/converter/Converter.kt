/*
 * Two-way mapping between a value of type T and its R form.
 */
package converter

interface Converter<T, R> {
    fun encode(value: T): R
    fun decode(value: R): T
}
