/*
 * Retrofit converter factory that, for any requested type, obtains a Gson type adapter and wraps
 * it in a request-body or response-body converter from this package. The no-argument create builds
 * a default Gson. A null Gson is rejected at creation with NullPointerException, so the error
 * shows during setup instead of inside a later conversion.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * A {@linkplain Converter.Factory converter factory} which uses Gson to serialize request
 * bodies and deserialize response bodies, using the {@linkplain TypeAdapter} that the
 * {@linkplain Gson} instance provides for the requested type.
 */
public final class GsonConverterFactory extends Converter.Factory {

    public static GsonConverterFactory create() {
        // Each call builds a separate Gson with default settings.
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Parameter and method annotations and the Retrofit instance are never consulted, so this
        // method never returns null and claims every type it is asked about.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The same adapter lookup as for request bodies, so both directions use one Gson mapping
        // per type.
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
