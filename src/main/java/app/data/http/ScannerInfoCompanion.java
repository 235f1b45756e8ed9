/*
 * Hands kotlinx.serialization the BindAnonymousReqSerializer singleton as the serializer for
 * ScannerInfo.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class ScannerInfoCompanion {
   public final KSerializer serializer() {
      return BindAnonymousReqSerializer.INSTANCE;
   }
}
