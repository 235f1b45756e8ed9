/*
 * OkHttp interceptor that sets a Cookie header of the form "sessionid=<token>" from the token in
 * AuthCache. When the token is empty, the request goes on unchanged.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

import app.cache.AuthCache;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class SessionCookieInterceptor implements Interceptor {
    public static final SessionCookieInterceptor INSTANCE = new SessionCookieInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        String token = AuthCache.getToken();
        // For example, token "abc" gives "sessionid=abc", and an empty token gives an empty value.
        String cookieValue = token.length() == 0 ? "" : "sessionid=".concat(token);
        Request request = chain.request();
        if (cookieValue.length() == 0) {
            return chain.proceed(request);
        }
        // If the existing Cookie header is the literal text "null", the header is removed and not
        // set. Otherwise the session cookie replaces any existing Cookie header.
        Request newRequest = Intrinsics.areEqual(request.headers().get("Cookie"), "null") ? request.newBuilder().removeHeader("Cookie").build() : request.newBuilder().header("Cookie", cookieValue).build();
        return chain.proceed(newRequest);
    }
}
