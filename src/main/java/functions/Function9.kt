package functions

import kotlin.Function

/**
 * A function that takes 9 arguments.
 *
 * @param P1 type of the first argument
 * @param P2 type of the second argument
 * @param P3 type of the third argument
 * @param P4 type of the fourth argument
 * @param P5 type of the fifth argument
 * @param P6 type of the sixth argument
 * @param P7 type of the seventh argument
 * @param P8 type of the eighth argument
 * @param P9 type of the ninth argument
 * @param R return type of the function.
 */
interface Function9<
        in P1,
        in P2,
        in P3,
        in P4,
        in P5,
        in P6,
        in P7,
        in P8,
        in P9,
        out R,
        > : Function<R> {
    /** Invokes the function with the specified arguments. */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6, p7: P7, p8: P8, p9: P9): R
}
