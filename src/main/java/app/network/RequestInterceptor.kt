package app.network

/**
 * The interceptor the OkHttp client runs before the 401-retry one: AuthInterceptor2 (token before
 * each request, language/version headers and the timestamp query parameter), as the DI factory
 * wires it.
 */
typealias RequestInterceptor = AuthInterceptor2
