/*
 * Holds one static value, built once at class load by m3.d_2.c from
 * DispatchLambda2.CONFIG_BUILDER.
 */
package app.data.dao;

import app.compose2.DispatchLambda2;

public abstract class DataScopes {
    public static final ca.r_2 JSON_CONFIG = m3.d_2.c(DispatchLambda2.CONFIG_BUILDER);

}
