/*
 * When execute runs, removes the cache entry keyed by the inherited source's key while holding the
 * store's lock; a missing key leaves the map unchanged.
 */
package app.messaging;

import java.util.Map;

public final class CacheRemoveTask extends PushServiceHolder {

    public final Cache2 store;

    public CacheRemoveTask(Cache2 obj, PackageSource packageSource) {
        super(packageSource);
        this.store = obj;
    }

    @Override
    public final void execute() {
        Cache2 obj = this.store;
        synchronized (obj.lock) {
            ((Map) obj.entries).remove(source.getKey());
        }
    }
}
