/*
 * Plugs Gson into Retrofit. create() builds one Gson with default settings. Each converter method
 * asks that Gson for a TypeAdapter matching the requested Type and wraps it, with the same Gson,
 * in a request or response converter. No type is declined, so this factory answers for every body
 * type it is asked about.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A converter factory which uses Gson to convert request and response bodies to and from JSON.
 */
public final class JsonConverterFactory extends Converter.Factory {


    /**
     * The constructor is private, so this is the only way to get an instance.
     */
    public static JsonConverterFactory create() {
        Gson gson = new Gson();
        return new JsonConverterFactory(gson);
    }

    /**
     * Shared by every converter this factory makes, so request and response bodies use the same
     * Gson settings.
     */
    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }




    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                                   Annotation[] annotations,
                                                                                   Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type,
                                                                             Annotation[] parameterAnnotations,
                                                                             Annotation[] methodAnnotations,
                                                                             Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }
}
