/*
 * Coroutine context element that receives exceptions left uncaught by coroutines run with it, and
 * only passes each one to Logger.logError.
 */
package lt.telrimex.aciu.features.shop.v2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger

class ExceptionHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.logError(exception)
    }
}
