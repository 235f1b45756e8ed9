/*
 * Returns the shared UserInfoSerializer instance from serializer().
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class UserInfoCompanion {
  public UserInfoCompanion() {
  }

  public final KSerializer serializer() {
    return UserInfoSerializer.INSTANCE;
  }
}
