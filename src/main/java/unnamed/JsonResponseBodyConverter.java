/*
 * Parses a ResponseBody into a T by reading the body's character stream through Gson's
 * TypeAdapter, closing the body afterwards.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object object) throws IOException {
        return readBody((ResponseBody) object);
    }


    private T readBody(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());

        // The finally closes the body whether reading succeeds or throws, so a parse error never
        // leaves the response open.
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
