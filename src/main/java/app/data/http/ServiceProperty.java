/*
 * Kotlin read-only property delegate. It returns one service object per instance, built with
 * owner.getHttpCache().create and chosen by kind: 0 builds ApiService3, 1 UserApi, 2 PaymentApi, 3
 * ApiService, 4 LogApi, and any other value ApiService2. Every branch runs the same two steps.
 * First it detects a replaced HttpCacheProvider.DEFAULT and drops the cache. Then it creates the
 * service lazily with a double check under the lock. owner starts null, so the first call adopts
 * DEFAULT. If DEFAULT is also null, the call fails at checkNotNull.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

// Lazily creates the service selected by kind, recreating it when the default provider changes.
public final class ServiceProperty<T> implements ReadOnlyProperty<Object, T> {
    /**
     * volatile, so the unlocked first read in getValue() sees a service that another thread stored inside
     * the lock.
     */
    public volatile Object cachedService;
    /**
     * The provider the cached service was built from. It is replaced only inside
     * synchronized(this), together with clearing cachedService.
     */
    public HttpCacheProvider owner;
    /**
     * Fixed at construction. It picks which service interface the getValue switch builds.
     */
    public final int kind;

    public ServiceProperty(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T getValue(Object thisRef, KProperty<?> property) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(property, "property");
                HttpCacheProvider current = this.owner;
                HttpCacheProvider latest = HttpCacheProvider.DEFAULT;
                // Compared by reference. When HttpCacheProvider.DEFAULT has been replaced, the
                // cached service belongs to the old provider, so it is dropped and built again
                // from the new one. The check runs outside the lock; the reset runs inside it.
                if (current != latest) {
                    synchronized (this) {
                        this.owner = latest;
                        this.cachedService = null;
                    }
                }
                // The volatile field is read once into a local, so the null check and the return
                // use the same value.
                Object service = this.cachedService;
                if (service == null) {
                    synchronized (this) {
                        // Re-read inside the lock, because another thread may have built the
                        // service while this one waited. This way only one service is created per
                        // provider.
                        service = this.cachedService;
                        if (service == null) {
                            HttpCacheProvider provider = this.owner;
                            // Throws if owner is still null, which happens when
                            // HttpCacheProvider.DEFAULT was null when it was adopted.
                            Intrinsics.checkNotNull(provider);
                            service = provider.getHttpCache().create(ApiService3.class);
                            this.cachedService = service;
                        }
                    }
                }
                // Unchecked cast. The declared T must match the interface for this kind, or a
                // ClassCastException appears where the caller uses the result.
                return (T) service;
            }
            // Same steps as kind 0, but this branch builds UserApi.
            case 1: {
                Intrinsics.checkNotNullParameter(property, "property");
                HttpCacheProvider current = this.owner;
                HttpCacheProvider latest = HttpCacheProvider.DEFAULT;
                if (current != latest) {
                    synchronized (this) {
                        this.owner = latest;
                        this.cachedService = null;
                    }
                }
                Object service = this.cachedService;
                if (service == null) {
                    synchronized (this) {
                        service = this.cachedService;
                        if (service == null) {
                            HttpCacheProvider provider = this.owner;
                            Intrinsics.checkNotNull(provider);
                            service = provider.getHttpCache().create(UserApi.class);
                            this.cachedService = service;
                        }
                    }
                }
                return (T) service;
            }
            // Same steps as kind 0, but this branch builds PaymentApi.
            case 2: {
                Intrinsics.checkNotNullParameter(property, "property");
                HttpCacheProvider current = this.owner;
                HttpCacheProvider latest = HttpCacheProvider.DEFAULT;
                if (current != latest) {
                    synchronized (this) {
                        this.owner = latest;
                        this.cachedService = null;
                    }
                }
                Object service = this.cachedService;
                if (service == null) {
                    synchronized (this) {
                        service = this.cachedService;
                        if (service == null) {
                            HttpCacheProvider provider = this.owner;
                            Intrinsics.checkNotNull(provider);
                            service = provider.getHttpCache().create(PaymentApi.class);
                            this.cachedService = service;
                        }
                    }
                }
                return (T) service;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(property, "property");
                HttpCacheProvider current = this.owner;
                HttpCacheProvider latest = HttpCacheProvider.DEFAULT;
                if (current != latest) {
                    synchronized (this) {
                        this.owner = latest;
                        this.cachedService = null;
                    }
                }
                Object service = this.cachedService;
                if (service == null) {
                    synchronized (this) {
                        service = this.cachedService;
                        if (service == null) {
                            HttpCacheProvider provider = this.owner;
                            Intrinsics.checkNotNull(provider);
                            // ApiService is the interface that declares the ad rule, customer
                            // support, upload and upgrade calls.
                            service = provider.getHttpCache().create(ApiService.class);
                            this.cachedService = service;
                        }
                    }
                }
                return (T) service;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(property, "property");
                HttpCacheProvider current = this.owner;
                HttpCacheProvider latest = HttpCacheProvider.DEFAULT;
                if (current != latest) {
                    synchronized (this) {
                        this.owner = latest;
                        this.cachedService = null;
                    }
                }
                Object service = this.cachedService;
                if (service == null) {
                    synchronized (this) {
                        service = this.cachedService;
                        if (service == null) {
                            HttpCacheProvider provider = this.owner;
                            Intrinsics.checkNotNull(provider);
                            service = provider.getHttpCache().create(LogApi.class);
                            this.cachedService = service;
                        }
                    }
                }
                return (T) service;
            }
            // Any kind outside 0 to 4, including negative values, ends up here and builds
            // ApiService2.
            default: {
                Intrinsics.checkNotNullParameter(property, "property");
                HttpCacheProvider current = this.owner;
                HttpCacheProvider latest = HttpCacheProvider.DEFAULT;
                if (current != latest) {
                    synchronized (this) {
                        this.owner = latest;
                        this.cachedService = null;
                    }
                }
                Object service = this.cachedService;
                if (service == null) {
                    synchronized (this) {
                        service = this.cachedService;
                        if (service == null) {
                            HttpCacheProvider provider = this.owner;
                            Intrinsics.checkNotNull(provider);
                            service = provider.getHttpCache().create(ApiService2.class);
                            this.cachedService = service;
                        }
                    }
                }
                return (T) service;
            }
        }
    }
}
