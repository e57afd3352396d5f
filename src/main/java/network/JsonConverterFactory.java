package network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.mediasource.ListenerAdapter;
import encoding.EncodingConverter;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Response bodies as text: ListenerAdapter's converter strips a BOM and finds the charset from the
 * header, the document's own declaration or the bytes.
 */
public final class JsonConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        return new ListenerAdapter(new EncodingConverter(null), 3);
    }
}
