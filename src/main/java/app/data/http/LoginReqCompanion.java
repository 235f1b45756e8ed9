/*
 * Hands kotlinx.serialization the LoginReqSerializer singleton used to encode and decode LoginReq.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class LoginReqCompanion {
   public final KSerializer serializer() {
      return LoginReqSerializer.INSTANCE;
   }
}
