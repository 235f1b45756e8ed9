/*
 * Exposes a RewardAdPlayAgainController as a Bridge. Code 122101 reads an int from slot 0 and a
 * callback bridge from slot 1. It wraps that bridge in the condition callback adapter and asks the
 * controller for its play-again condition. Every call that has a controller then goes to the empty
 * hook s and returns null.
 */
package com.bytedance.sdk.openadsdk.rb.s.s.s;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import valueset.ValueSetBuilder;

public class a_2 implements Bridge {

  private final TTRewardVideoAd.RewardAdPlayAgainController a;
  private ValueSet s;

  public a_2(TTRewardVideoAd.RewardAdPlayAgainController controller) {
    this.a = controller;
    this.s = ValueSetBuilder.EMPTY_VALUES;
  }

  @Override
  public <T> T call(int code, ValueSet values, Class<T> type) {
    TTRewardVideoAd.RewardAdPlayAgainController controller = this.a;
    // With no controller, nothing is dispatched, the hook is skipped and null is returned.
    if (controller == null) {
      return null;
    } else {
      if (code == 122101) {
        int value = values.intValue(0);
        Bridge bridge = values.objectValue(1, Bridge.class);
        com.bytedance.sdk.openadsdk.r.s.s.s.s.s_2 callback = new com.bytedance.sdk.openadsdk.r.s.s.s.s.s_2(bridge);
        controller.getPlayAgainCondition(value, callback);
      }

      this.s(code, values, type);
      return null;
    }
  }

  /**
   * Empty hook that runs after every call that has a controller; a subclass can override it to see
   * each code and value set.
   */
  public void s(int code, ValueSet values, Class type) {
  }

  @Override
  public ValueSet values() {
    return this.s;
  }
}
