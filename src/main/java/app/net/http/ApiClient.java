/*
 * Holds the process-wide Retrofit setup for the SDK's HTTP calls. getInstance creates one
 * ApiClient on first use, and its constructor runs init to build an OkHttpClient and two Retrofit
 * instances. One uses the SDK server URL and the other the resource server, and both use
 * StringConverterFactory so bodies stay raw JSON strings. getApi builds the UserApiService proxy
 * from the API Retrofit.
 */
package app.net.http;

import app.net.api.UserApiService;
import app.net.http.converter.StringConverterFactory;
import app.sdk.SdkCore;

import com.dradafen.sdk.SYSdk;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class ApiClient {

    public static ApiClient instance;

    public Retrofit apiRetrofit = null;
    public Retrofit resourceRetrofit = null;

    public OkHttpClient client;

    /**
     * Used by init only for the main API client; the resource client always gets 15 seconds.
     */
    public int timeoutSeconds = 15;


    public ApiClient() {
        init();
    }


    /**
     * Body-level logging is added only when SYSdk.DEBUG is set. DNS lookups give up after 7
     * seconds through TimeoutDns, and OkHttp's own retry on connection failure is off.
     */
    public final OkHttpClient buildClient(int timeoutSeconds) {
        //okhttp3  log-interceptor
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (SYSdk.DEBUG) {
            HttpLoggingInterceptor httplogs = new HttpLoggingInterceptor();
            httplogs.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httplogs);
        }
        long timeout = timeoutSeconds;

        //DNS解析超时：7秒
        return builder
                .dns(new TimeoutDns(7000L))
                .retryOnConnectionFailure(false)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build();
    }

    public final void init() {
        // Base URLs are read once here, so a later change to the server URL takes effect only if
        // init runs again.
        client = buildClient(timeoutSeconds);
        apiRetrofit = new Retrofit.Builder()
                .baseUrl(SdkCore.getInstance().getServerUrl())
                .client(client)
                .addConverterFactory(new StringConverterFactory())
                .build();
        resourceRetrofit = new Retrofit.Builder()
                .baseUrl(SYSdk.getResourceServer())
                .client(buildClient(15))
                .addConverterFactory(new StringConverterFactory())
                .build();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * A new service proxy is created on every call.
     */
    public UserApiService getApi() {
        return apiRetrofit.create(UserApiService.class);
    }

}
