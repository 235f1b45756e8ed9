/*
 * Holds a shared Json setup and, per HttpConfig, lazily built HTTP pieces: an OkHttp Cache under
 * the app cache directory, the value from OkHttpClientProvider and a Retrofit from
 * RetrofitProvider, each created on first use.
 */
package app.data.http;

import app.context.AppContext;
import java.io.File;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlinx.serialization.json.JsonKt;
import okhttp3.Cache;
import kotlinx.serialization.json.Json;
import retrofit2.Retrofit;

public final class HttpCacheProvider {
  public static final HttpCacheProvider DEFAULT;
  public static final Json LOG;
  public final HttpConfig config;
  public final Lazy cacheControl;
  public final File cacheDir;
  public final Lazy cacheInterceptor;
  public final long maxSize;
  public final String name;
  public final Lazy httpCache;

  static {
    var apiConfig = new HttpConfig();
    // LOG ignores unknown keys, accepts loose syntax, coerces unusable input values to defaults
    // and also writes default values.
    var firstJsonConfig = JsonKt.Json(Json.Default, builder -> {
      builder.setEncodeDefaults(true);
      builder.setIgnoreUnknownKeys(true);
      builder.setLenient(true);
      builder.setCoerceInputValues(true);
      return Unit.INSTANCE;
    });
    LOG = firstJsonConfig;
    DEFAULT = new HttpCacheProvider(apiConfig);
  }

  public HttpCacheProvider(HttpConfig config) {
    var file = AppContext.getContext().getCacheDir();
    this.config = config;
    this.cacheDir = file;
    this.name = "http_cache";
    // 10485760 bytes is 10 × 1024 × 1024, the size limit given to the Cache.
    this.maxSize = 10485760L;
    // With no cache directory no Cache is built.
    this.cacheInterceptor = LazyKt.lazy(() -> cacheDir == null ? null : new Cache(new File(cacheDir, name), maxSize));
    this.cacheControl = LazyKt.lazy(new OkHttpClientProvider(this));
    this.httpCache = LazyKt.lazy(new RetrofitProvider(this));
  }

  public final Retrofit getHttpCache() {
    // The first call runs RetrofitProvider with this instance; later calls return the same
    // Retrofit.
    return (Retrofit) httpCache.getValue();
  }
}
