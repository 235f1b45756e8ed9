/*
 * Its serializer() method returns the single shared TaskStatusReqSerializer instance.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class SignedRequestCompanion {
  public SignedRequestCompanion() {
  }

  public final KSerializer serializer() {
    return TaskStatusReqSerializer.INSTANCE;
  }
}
