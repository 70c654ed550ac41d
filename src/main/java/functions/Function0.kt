package functions

import kotlin.Function

/**
 * A function that takes 0 arguments.
 *
 * @param R return type of the function.
 */
interface Function0<out R> : Function<R> {
    /** Invokes the function. */
    operator fun invoke(): R
}
