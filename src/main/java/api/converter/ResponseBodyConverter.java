package api.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Hands the response body over as a raw String; the callbacks parse it themselves.
 */
class ResponseBodyConverter implements Converter<ResponseBody, String> {

    @Override
    public String convert(ResponseBody value) throws IOException {
        try {
            return value.string();
        } finally {
            // Closing in finally releases the response even when reading the body throws.
            value.close();
        }
    }
}
