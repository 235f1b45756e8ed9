/*
 * Holds the five ordered component lists an image loader works from, taken from a
 * ComponentRegistryBuilder. Mappers and fetchers can be extended afterwards, each entry pairing a
 * component with the Class it applies to.
 */
package app.imageloader;

import java.util.ArrayList;

import app.collections.CollectionUtils2;
import app.mapping.ByteBlob;
import app.source.Cache2;
import app.tuple.Pair;

public final class ComponentRegistry {

    public final ArrayList interceptors;
    public final ArrayList mappers;
    public final ArrayList keyers;
    public final ArrayList fetchers;
    public final ArrayList decoders;

    public ComponentRegistry(ComponentRegistryBuilder builder) {
        this.interceptors = CollectionUtils2.toMutableList(builder.interceptors);
        this.mappers = CollectionUtils2.toMutableList(builder.mappers);
        this.keyers = CollectionUtils2.toMutableList(builder.keyers);
        this.fetchers = CollectionUtils2.toMutableList(builder.fetchers);
        this.decoders = CollectionUtils2.toMutableList(builder.decoders);
    }

    /**
     * Appends to the end of the list, so a mapper added here sits after every mapper that came
     * from the builder.
     */
    public final void addMapper(ByteBlob mapper, Class type) {
        this.mappers.add(new Pair(mapper, type));
    }

    public final void addFetcher(Cache2 fetcher, Class type) {
        this.fetchers.add(new Pair(fetcher, type));
    }
}
