// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager.RetrofitUrlManager): a global
// domain that an OkHttp interceptor swaps in for the Retrofit base URL at request time.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile HttpUrl mGlobalDomain;

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** @param url absolute http(s) URL, e.g. "http://10.0.0.5:8080/ydjk/app/"; throws if it is not one */
    public void setGlobalDomain(String url) {
        mGlobalDomain = HttpUrl.get(url);
    }

    /** null until setGlobalDomain is called. */
    public HttpUrl getGlobalDomain() {
        return mGlobalDomain;
    }

    /** Adds the interceptor that sends every request of the client to the global domain. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl domain = mGlobalDomain;
                if (domain == null) {
                    return chain.proceed(request);
                }
                return chain.proceed(request.newBuilder().url(rewrite(request.url(), domain)).build());
            }
        });
    }

    /**
     * Rule: the Retrofit base URL has the same path as the global domain (both "/ydjk/app/"), so
     * the request path minus that prefix is the endpoint; the new URL is the global domain's
     * scheme/host/port and path followed by the endpoint, with the request's query kept.
     * E.g. domain http://127.0.0.1:18080/ydjk/app/ and request http://192.168.191.1:8080/ydjk/app/user/login?a=1
     * give http://127.0.0.1:18080/ydjk/app/user/login?a=1. A request path outside that prefix is
     * appended whole to the domain's path.
     */
    static HttpUrl rewrite(HttpUrl url, HttpUrl domain) {
        String basePath = domain.encodedPath().endsWith("/") ? domain.encodedPath() : domain.encodedPath() + "/";
        String path = url.encodedPath();
        String endpoint = path.startsWith(basePath) ? path.substring(basePath.length()) : path.substring(1);
        return url.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .encodedPath(basePath + endpoint)
                .build();
    }
}
