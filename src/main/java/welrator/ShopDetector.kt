/*
 * Contract for finding the shop the user is currently standing in.
 */
package welrator

interface ShopDetector {

    suspend fun detect(): WelraTorResult
}
