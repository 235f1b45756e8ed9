/*
 * Abstract base for API response results. Serialization goes through ResBodySerializer, and
 * OkResult is one subclass of it.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;

@kotlinx.serialization.Serializable(with = ResBodySerializer.class)
@StabilityInferred(parameters = 0)
public abstract class ApiResult<T> {
    public static final GenericSerializerFactory Companion = new GenericSerializerFactory();
}
