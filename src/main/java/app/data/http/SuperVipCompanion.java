/*
 * Hands kotlinx.serialization the SuperVipSerializer singleton used to encode and decode SuperVip.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class SuperVipCompanion {
   public final KSerializer serializer() {
      return SuperVipSerializer.INSTANCE;
   }
}
