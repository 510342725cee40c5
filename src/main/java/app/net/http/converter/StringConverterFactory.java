/*
 * Makes Retrofit use raw strings in both directions. Every response body is read into a String,
 * and every request body is sent as UTF-8 JSON text, whatever type the service method declares.
 */
package app.net.http.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义String类型的Json转换器;到Retrofit启用后可在业务代码中拿到Json明文，而不是一个解析封装后的对象
 */

public class StringConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The declared type is ignored, so service methods must use String for bodies.
        return new StringResponseConverter();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new StringRequestConverter();
    }
}
