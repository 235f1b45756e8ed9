/*
 * Adapts the SDK's play-again condition callback onto a Bridge: each condition result Bundle is
 * packed into a one-slot value set and forwarded to the wrapped bridge under code 123101.
 */
package com.bytedance.sdk.openadsdk.r.s.s.s.s;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import valueset.ValueSetBuilder;

public class s_2 implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {

  private final Bridge s;

  public s_2(Bridge bridge) {
    // A null bridge is replaced by the empty bridge, so onConditionReturn can call it without a
    // null check.
    if (bridge == null) {
      bridge = ValueSetBuilder.EMPTY_BRIDGE;
    }

    this.s = bridge;
  }

  @Override
  public void onConditionReturn(Bundle bundle) {
    ValueSetBuilder builder = ValueSetBuilder.withCapacity(1);
    builder.putObject(0, bundle);
    this.s.call(123101, builder.build(), Void.class);
  }
}
