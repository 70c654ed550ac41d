/*
 * Sealed root of the outcomes a ShopDetector's detect returns.
 */
package welrator

sealed class WelraTorResult
