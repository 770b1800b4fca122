/*
 * Converter factory that turns a response body into an org.json object or array: it reads the
 * whole body as text, parses it, and closes the body whatever happens.
 */
package ru.telvolin.music.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Reads an answer as an org.json object or array when the API method asks for one; other types go on to Gson. */
public final class JsonConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only the exact class matches; a subclass or any other type falls through to null.
        if (type == JSONObject.class) {
            return (Converter<ResponseBody, JSONObject>) body -> {
                try {
                    return new JSONObject(body.string());
                } catch (org.json.JSONException e) {
                    // A parse failure is rethrown as IOException, the exception a Retrofit
                    // converter may throw.
                    throw new java.io.IOException(e);
                } finally {
                    body.close();
                }
            };
        }
        if (type == JSONArray.class) {
            return (Converter<ResponseBody, JSONArray>) body -> {
                try {
                    return new JSONArray(body.string());
                } catch (org.json.JSONException e) {
                    throw new java.io.IOException(e);
                } finally {
                    body.close();
                }
            };
        }
        // Null tells Retrofit to ask the next converter factory.
        return null;
    }
}
