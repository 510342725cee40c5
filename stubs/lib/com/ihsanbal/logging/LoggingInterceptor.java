// Stand-in for ihsanbal LoggingInterceptor: an okhttp3 Interceptor that logs requests and responses to logcat.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request, then its response's code, time, headers and up to 64 KB of body, unless
 * loggable is off.
 */
public class LoggingInterceptor implements Interceptor {
    private static final long MAX_BODY = 64 * 1024;
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder(request.method()).append(' ').append(request.url()).append('\n')
                .append(request.headers());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            out.append(buffer.readUtf8());
        }
        Log.println(builder.type, builder.requestTag, out.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1000000;
        Log.println(builder.type, builder.responseTag, response.code() + " " + request.url() + " (" + ms + " ms)\n"
                + response.headers() + response.peekBody(MAX_BODY).string());
        return response;
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BODY;
        private int type = Log.DEBUG;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        /**
         * The level is stored but intercept never reads it, so this stub logs the full line,
         * headers and body whenever loggable is on, unlike the library, which logs less for its
         * lower levels.
         */
        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** A logcat priority, such as okhttp3.internal.platform.Platform.INFO (4). */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
