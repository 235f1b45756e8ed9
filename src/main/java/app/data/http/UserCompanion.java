/*
 * Hands kotlinx.serialization the UserSerializer singleton used to encode and decode User.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class UserCompanion {
   public final KSerializer serializer() {
      return UserSerializer.INSTANCE;
   }
}
