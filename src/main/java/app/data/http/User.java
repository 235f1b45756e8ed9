/*
 * Serializable user profile whose twelve elements are all optional. The bitmask constructor fills
 * each absent one with a default: an empty string, 0, an empty list or null. equals, hashCode and
 * toString cover every field in declaration order, and UserSerializer reads typeSerializers for
 * the bindings element.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

@Serializable
@StabilityInferred(parameters = 0)
public final class User {
   public static final UserCompanion Companion = new UserCompanion();
   /**
    * Indexed by descriptor element. Only index 8, bindings, needs a custom serializer, a list of
    * SocialBindingSerializer elements, and UserSerializer reads it for both decoding and encoding;
    * every other slot is null.
    */
   public static final KSerializer[] typeSerializers = new KSerializer[]{null, null, null, null, null, null, null, null, new ArrayListSerializer(SocialBindingSerializer.INSTANCE), null, null, null};
   public final String id;
   public final String name;
   public final String mobile;
   public final String email;
   public final String qq;
   public final String wechat;
   public final String headimgUrl;
   public final int status;
   /**
    * Holds the elements decoded by SocialBindingSerializer, or the empty list when the element is
    * absent.
    */
   public final List bindings;
   /**
    * superVip and vip are null when absent from the input, so readers must handle null.
    */
   public final SuperVip superVip;
   public final Vip vip;
   public final int bound;

   /**
    * Bit i of seen corresponds to element i (1 id, 2 name, up to 2048 bound). For example, seen=3
    * keeps id and name, and every other field gets its default: strings empty, status and bound 0,
    * superVip and vip null.
    */
   public User(int seen, String id, String name, String mobile, String email, String qq, String wechat, String headimgUrl, int status, List bindings, SuperVip superVip, Vip vip, int bound) {
      // The required mask is zero, so no element can trigger the missing-field error.
      if((seen & 0) != 0) {
         kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 0, UserSerializer.descriptor);
         throw null;
      }

      if((seen & 1) == 0) {
         this.id = "";
      } else {
         this.id = id;
      }

      if((seen & 2) == 0) {
         this.name = "";
      } else {
         this.name = name;
      }

      if((seen & 4) == 0) {
         this.mobile = "";
      } else {
         this.mobile = mobile;
      }

      if((seen & 8) == 0) {
         this.email = "";
      } else {
         this.email = email;
      }

      if((seen & 16) == 0) {
         this.qq = "";
      } else {
         this.qq = qq;
      }

      if((seen & 32) == 0) {
         this.wechat = "";
      } else {
         this.wechat = wechat;
      }

      if((seen & 64) == 0) {
         this.headimgUrl = "";
      } else {
         this.headimgUrl = headimgUrl;
      }

      // status and bound default to 0, so a payload carrying 0 and one omitting the key build
      // equal users.
      if((seen & 128) == 0) {
         this.status = 0;
      } else {
         this.status = status;
      }

      // Missing bindings become CollectionsKt.emptyList(). UserSerializer compares against the same
      // instance when skipping defaults.
      this.bindings = (seen & 256) == 0 ? CollectionsKt.emptyList() : bindings;
      // Unlike the string fields, an absent superVip stays null instead of becoming an empty
      // object.
      if((seen & 512) == 0) {
         this.superVip = null;
      } else {
         this.superVip = superVip;
      }

      if((seen & 1024) == 0) {
         this.vip = null;
      } else {
         this.vip = vip;
      }

      if((seen & 2048) == 0) {
         this.bound = 0;
      } else {
         this.bound = bound;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof User)) {
         return false;
      } else {
         User that = (User)other;
         // Fields are compared in declaration order, and the first difference returns false; the
         // nested SuperVip and Vip use their own equals.
         if(!Intrinsics.areEqual(this.id, that.id)) {
            return false;
         } else if(!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if(!Intrinsics.areEqual(this.mobile, that.mobile)) {
            return false;
         } else if(!Intrinsics.areEqual(this.email, that.email)) {
            return false;
         } else if(!Intrinsics.areEqual(this.qq, that.qq)) {
            return false;
         } else if(!Intrinsics.areEqual(this.wechat, that.wechat)) {
            return false;
         } else if(!Intrinsics.areEqual(this.headimgUrl, that.headimgUrl)) {
            return false;
         } else if(this.status != that.status) {
            return false;
         } else if(!Intrinsics.areEqual(this.bindings, that.bindings)) {
            return false;
         } else if(!Intrinsics.areEqual(this.superVip, that.superVip)) {
            return false;
         } else if(!Intrinsics.areEqual(this.vip, that.vip)) {
            return false;
         } else {
            return this.bound == that.bound;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Accumulates each field as result = (result + field) * 31 in declaration order. A null
      // superVip or vip counts as 0, and bound is added last without a final multiply.
      int result = this.id.hashCode() * 31;
      result = ((result) + this.name.hashCode()) * 31;
      result = ((result) + this.mobile.hashCode()) * 31;
      result = ((result) + this.email.hashCode()) * 31;
      result = ((result) + this.qq.hashCode()) * 31;
      result = ((result) + this.wechat.hashCode()) * 31;
      result = ((result) + this.headimgUrl.hashCode()) * 31;
      result = (result + Integer.hashCode(this.status)) * 31;
      result = (this.bindings.hashCode() + result) * 31;
      SuperVip superVip = this.superVip;
      result = (result + (superVip == null ? 0 : superVip.hashCode())) * 31;
      Vip vip = this.vip;
      result = (result + (vip != null ? vip.hashCode() : 0)) * 31;
      return Integer.hashCode(this.bound) + result;
   }

   @Override
   public final String toString() {
      // Renders every field in declaration order, using each nested object's own toString, or null
      // when it is absent.
      StringBuilder builder = new StringBuilder("User(id=");
      builder.append(this.id);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", mobile=");
      builder.append(this.mobile);
      builder.append(", email=");
      builder.append(this.email);
      builder.append(", qq=");
      builder.append(this.qq);
      builder.append(", wechat=");
      builder.append(this.wechat);
      builder.append(", headimgUrl=");
      builder.append(this.headimgUrl);
      builder.append(", status=");
      builder.append(this.status);
      builder.append(", bindings=");
      builder.append(this.bindings);
      builder.append(", superVip=");
      builder.append(this.superVip);
      builder.append(", vip=");
      builder.append(this.vip);
      builder.append(", bound=");
      return builder.append(this.bound).append(")").toString();
   }
}
