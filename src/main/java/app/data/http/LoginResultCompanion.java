/*
 * Returns the shared LoginResultSerializer instance from serializer().
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class LoginResultCompanion {
  public LoginResultCompanion() {
  }

  public final KSerializer serializer() {
    return LoginResultSerializer.INSTANCE;
  }
}
