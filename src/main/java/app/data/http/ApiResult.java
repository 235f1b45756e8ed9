package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Encoded and decoded through ResBodySerializer. OkResult is the subclass that carries a
 * successful value.
 */
@y9.h_2(with = ResBodySerializer.class)
@StabilityInferred(parameters = 0)
public abstract class ApiResult<T> {
    public static final GenericSerializerFactory Companion = new GenericSerializerFactory();
}
