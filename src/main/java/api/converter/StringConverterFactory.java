/*
 * Supplies Retrofit with body converters that ignore the declared type and all annotations, so
 * every request body goes through a new RequestBodyConverter and every response body through a new
 * ResponseBodyConverter.
 */
package api.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 转换工厂类
 */
public class StringConverterFactory extends Converter.Factory {

    /**
     * Private so that instances come only from create().
     */
    private StringConverterFactory() {
    }

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Never returns null, so Retrofit uses this factory for every body type and does not
        // consult factories added after it.
        return new RequestBodyConverter();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseBodyConverter();
    }
}
