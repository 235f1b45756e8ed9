/*
 * Returns the shared SendSmsCodeReqSerializer instance from serializer().
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class SendSmsCodeReqCompanion {
  public SendSmsCodeReqCompanion() {
  }

  public final KSerializer serializer() {
    return SendSmsCodeReqSerializer.INSTANCE;
  }
}
