package api.converter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Sends a body value as its string form, typed as UTF-8 JSON like the request envelopes.
 */
class RequestBodyConverter implements Converter<Object, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");

    @Override
    public RequestBody convert(Object value) throws IOException {
        // String.valueOf turns a null body into the text "null" instead of throwing.
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}
