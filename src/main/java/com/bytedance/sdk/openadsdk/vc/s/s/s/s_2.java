/*
 * Adapts a DislikeInteractionCallback to a Bridge. Code 244101 calls onShow. Code 244102 calls
 * onSelected with position, value and enforce flag from slots 0 to 2. Code 244103 calls onCancel.
 * Every call that has a callback then runs the empty hook s and returns null.
 */
package com.bytedance.sdk.openadsdk.vc.s.s.s;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdDislike;

import valueset.ValueSetBuilder;

public class s_2 implements Bridge {

  private final TTAdDislike.DislikeInteractionCallback a;
  private ValueSet s;

  public s_2(TTAdDislike.DislikeInteractionCallback callback) {
    this.a = callback;
    this.s = ValueSetBuilder.EMPTY_VALUES;
  }

  @Override
  public <T> T call(int code, ValueSet values, Class<T> type) {
    TTAdDislike.DislikeInteractionCallback callback = this.a;
    // With a null callback, nothing is dispatched and the hook is skipped.
    if (callback == null) {
      return null;
    } else {
      // The nested checks pick one of the three codes; any other code reaches only the hook.
      if (code != 244101) {
        if (code != 244102) {
          if (code == 244103) {
            callback.onCancel();
          }
        } else {
          int position = values.intValue(0);
          String value = values.objectValue(1, String.class);
          boolean enforce = values.booleanValue(2);
          this.a.onSelected(position, value, enforce);
        }
      } else {
        callback.onShow();
      }

      this.s(code, values, type);
      return null;
    }
  }

  public void s(int code, ValueSet values, Class type) {
  }

  @Override
  public ValueSet values() {
    return this.s;
  }
}
