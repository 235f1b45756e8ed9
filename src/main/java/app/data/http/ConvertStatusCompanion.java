/*
 * Gives callers the single shared ConvertStatusSerializer through serializer().
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class ConvertStatusCompanion {
  public ConvertStatusCompanion() {
  }

  public final KSerializer serializer() {
    return ConvertStatusSerializer.INSTANCE;
  }
}
