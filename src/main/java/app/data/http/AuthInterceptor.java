/*
 * OkHttp interceptor that forwards each request unchanged. When the response status is 401 or 403,
 * it calls UserSession.onUnauthorized before handing back the same response.
 */
package app.data.http;

import java.io.IOException;

import app.convert3.UserSession;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
   @Override
   public final Response intercept(Interceptor.Chain chain) throws IOException {
      Intrinsics.checkNotNullParameter(chain, "chain");
      Response response = chain.proceed(chain.request());
      int code = response.code();
      if(code == 401 || code == 403) {
         UserSession.onUnauthorized();
      }

      return response;
   }
}
