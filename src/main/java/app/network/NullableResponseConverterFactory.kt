/*
 * Wraps the next response body converter in the Retrofit chain, so that a body whose length is 0
 * converts to null instead of being passed on.
 */
package app.network

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converter, that returns null if response has no body.
 */
class NullableResponseConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, Any?> {
        // nextResponseBodyConverter skips this factory and returns the converter registered after
        // it, so this factory must be added before the real one.
        val delegate: Converter<ResponseBody, Any?> = retrofit
            .nextResponseBodyConverter<Any?>(this, type, annotations)
        return Converter { body ->
            convertIfNotEmpty(delegate, body)
        }
    }

    private fun convertIfNotEmpty(
        delegate: Converter<ResponseBody, Any?>,
        body: ResponseBody
    ): Any? {
        // Only a known length of exactly 0 counts as empty; an unknown length of -1 still goes to
        // the delegate.
        return if (body.contentLength() == 0L) {
            null
        } else {
            delegate.convert(body)
        }
    }
}
