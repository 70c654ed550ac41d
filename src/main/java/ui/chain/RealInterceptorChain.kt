/*
 * Runs interceptors in list order, each getting a chain that forwards its request to the next one.
 */
package ui.chain

import interceptor.Interceptor
import interceptor.Request
import interceptor.Response

class RealInterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    override val request: Request,
) : Interceptor.Chain {

    override fun proceed(request: Request): Response {
        // Every interceptor has run: build the view with the request's own creator.
        if (index == interceptors.size) {
            return Response(request.fallbackViewCreator().invoke(), request.name(), request.context(), request.attrs())
        }
        // Builds a new chain rather than changing this one, and passes the request given to
        // proceed, so an interceptor can substitute its own request.
        val next = RealInterceptorChain(interceptors, index + 1, request)
        return interceptors[index].intercept(next)
    }
}
