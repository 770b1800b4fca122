/*
 * Retrofit converter factory that answers every requested response type with one shared converter,
 * ignoring the type and annotations. The converter reads the whole body into a byte array and
 * closes the source when it is done.
 */
package ru.valvonex.mapi.retrofit

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converter returning raw response bytes
 */
class ResponseDataConverterFactory : Converter.Factory() {
    private val mConverter: ResponseDataConverter =
        ResponseDataConverter()

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        return mConverter
    }

    class ResponseDataConverter : Converter<ResponseBody, ByteArray> {
        override fun convert(value: ResponseBody): ByteArray {
            return value.source().use { it.readByteArray() }
        }
    }
}
