/*
 * Turns Bridge calls into RewardAdInteractionListener callbacks. call maps each code from 121101
 * to 121108 onto one listener method. For the reward verify and reward arrived codes it reads the
 * arguments from fixed slots of the value set. Every call is then passed to the empty hook s.
 * Unknown codes only reach the hook, every call returns null, and values reports the empty set.
 */
package com.bytedance.sdk.openadsdk.rb.s.s.s;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import valueset.ValueSetBuilder;

public class s_2 implements Bridge {

  private final TTRewardVideoAd.RewardAdInteractionListener a;
  private ValueSet s;

  public s_2(TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
    this.a = rewardAdInteractionListener;
    this.s = ValueSetBuilder.EMPTY_VALUES;
  }

  @Override
  public <T> T call(int code, ValueSet valueSet, Class<T> type) {
    TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = this.a;
    // With a null listener, no callback fires and the hook is skipped as well.
    if (rewardAdInteractionListener == null) {
      return null;
    } else {
        switch (code) {
            case 121101:
                rewardAdInteractionListener.onAdShow();
                break;
            case 121102:
                rewardAdInteractionListener.onAdVideoBarClick();
                break;
            case 121103:
                rewardAdInteractionListener.onAdClose();
                break;
            case 121104:
                rewardAdInteractionListener.onVideoComplete();
                break;
            case 121105:
                rewardAdInteractionListener.onVideoError();
                break;
            case 121106:
                // Slots 0 to 4 hold, in order, the verified flag, reward amount, reward name,
                // error code and error message.
                boolean flag = valueSet.booleanValue(0);
                int amount = valueSet.intValue(1);
                String rewardName = valueSet.objectValue(2, String.class);
                int errorCode = valueSet.intValue(3);
                String errorMsg = valueSet.objectValue(4, String.class);
                a.onRewardVerify(flag, amount, rewardName, errorCode, errorMsg);
                break;
            case 121107:
                // Reuses the flag variable declared in the previous case. Here slot 0 is the flag,
                // slot 1 the reward type and slot 2 an extra Bundle.
                flag = valueSet.booleanValue(0);
                int rewardType = valueSet.intValue(1);
                Bundle extra = valueSet.objectValue(2, Bundle.class);
                a.onRewardArrived(flag, rewardType, extra);
                break;
            case 121108:
                // Last case, so no break is needed; codes outside 121101 to 121108 leave the
                // switch without any callback.
                rewardAdInteractionListener.onSkippedVideo();
        }
      this.s(code, valueSet, type);
      return null;
    }
  }

  /**
   * Empty hook called after every dispatch that has a listener, including unknown codes; a
   * subclass can override it.
   */
  public void s(int code, ValueSet valueSet, Class type) {
  }

  @Override
  public ValueSet values() {
    return this.s;
  }
}
