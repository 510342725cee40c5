/*
 * Encodes a String request body as UTF-8 bytes with a JSON content type.
 */
package app.net.http.converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class StringRequestConverter implements Converter<String, RequestBody> {
    /**
     * Every body gets this JSON media type, whatever its actual content.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    @Override
    public RequestBody convert(String value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter osw = new OutputStreamWriter(buffer.outputStream(), UTF8_CHARSET);
        osw.write(value);
        // Closing the writer flushes its buffered characters into the Buffer; reading before this
        // step would miss data.
        osw.close();
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
