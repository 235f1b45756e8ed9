/*
 * Encodes and decodes SignedRequest as six elements: key, act, product, sk, time and sign.
 * Decoding collects them in any order, with a presence bitmask handed to the SignedRequest
 * constructor. Encoding always writes key, then writes each other element only when the format
 * asks for defaults or the value differs from its default. Those defaults are checked against the
 * current clock second for time and a signature rebuilt from the other five values for sign.
 */
package app.data.http;

import kotlin.Pair;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import app.util5.CommonUtils;

/**
 * Serializer for SignedRequest. Only key is required. The other five elements have defaults and
 * are left out of the output when they equal them.
 */
public final class TaskStatusReqSerializer implements GeneratedSerializer {
   /**
    * This initializer runs before the static block below, so the descriptor can be registered
    * against INSTANCE.
    */
   public static final TaskStatusReqSerializer INSTANCE = new TaskStatusReqSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("app.data.http.SignedRequest", INSTANCE, 6);
      // The deserialize branches and the encode calls rely on this index order: 0 is key and 5 is
      // sign.
      serialDescriptor.addElement("key", false);
      serialDescriptor.addElement("act", true);
      serialDescriptor.addElement("product", true);
      serialDescriptor.addElement("sk", true);
      serialDescriptor.addElement("time", true);
      serialDescriptor.addElement("sign", true);
      descriptor = serialDescriptor;
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      // Its result is not used; the loop below reads elements by index either way.
      input.decodeSequentially();
      boolean reading = true;
      String key = null;
      String act = null;
      String product = null;
      String sk = null;
      String sign = null;
      // time starts at 0 and is passed even when absent; bit 16 of seen tells the constructor
      // whether it was read.
      long time = 0L;
      int seen = 0;

      while(reading) {
         int index = input.decodeElementIndex(desc);
         // The nested tests walk indexes 0 to 5; -1 ends the loop, and anything else throws
         // UnknownFieldException.
         if(index != -1) {
            if(index != 0) {
               if(index != 1) {
                  if(index != 2) {
                     if(index != 3) {
                        if(index != 4) {
                           if(index != 5) {
                              throw new UnknownFieldException(index);
                           }

                           sign = input.decodeStringElement(desc, 5);
                           seen |= 32;
                        } else {
                           time = input.decodeLongElement(desc, 4);
                           seen |= 16;
                        }
                     } else {
                        sk = input.decodeStringElement(desc, 3);
                        seen |= 8;
                     }
                  } else {
                     product = input.decodeStringElement(desc, 2);
                     seen |= 4;
                  }
               } else {
                  act = input.decodeStringElement(desc, 1);
                  seen |= 2;
               }
            } else {
               key = input.decodeStringElement(desc, 0);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      input.endStructure(desc);
      // For example, a payload with only key and time yields seen=1|16=17, leaving act, product,
      // sk and sign null for the constructor to resolve.
      return new SignedRequest(seen, key, act, product, sk, time, sign);
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      SignedRequest request = (SignedRequest)value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(request, "value");
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      // Stays 0 unless the sign check below decides the signature must be written.
      int writeSign = 0;
      String key = request.key;
      output.encodeStringElement(desc, 0, key);
      // shouldEncodeElementDefault reports whether the format wants defaults written; when it is
      // true, every optional element is written whatever its value.
      boolean encodeDefaults = output.shouldEncodeElementDefault(desc, 1);
      String act = request.act;
      if(encodeDefaults || !Intrinsics.areEqual(act, "ocr_tbp")) {
         output.encodeStringElement(desc, 1, act);
      }

      encodeDefaults = output.shouldEncodeElementDefault(desc, 2);
      String product = request.product;
      if(encodeDefaults || !Intrinsics.areEqual(product, "xdpdf")) {
         output.encodeStringElement(desc, 2, product);
      }

      encodeDefaults = output.shouldEncodeElementDefault(desc, 3);
      String sk = request.sk;
      // The sk default is read from HttpCacheProvider.DEFAULT.config at encoding time, so a value
      // equal to the current config entry is omitted.
      if(encodeDefaults || !Intrinsics.areEqual(sk, HttpCacheProvider.DEFAULT.config.sk)) {
         output.encodeStringElement(desc, 3, sk);
      }

      // time and sign default to values computed at encoding time
      boolean timeDefaults = output.shouldEncodeElementDefault(desc, 4);
      long time = request.time;
      int writeTime;
      // With defaults off, time is dropped only when it equals the current second. For example,
      // time 1000 encoded while the clock reads 1000 is omitted, but encoded at 1001 it is
      // written.
      if(!timeDefaults) {
         if(time == CommonUtils.currentTimeSeconds()) {
            writeTime = 0;
         } else {
            writeTime = 1;
         }
      } else {
         writeTime = 1;
      }

      if(writeTime != 0) {
         output.encodeLongElement(desc, 4, time);
      }

      boolean signDefaults = output.shouldEncodeElementDefault(desc, 5);
      String sign = request.params;
      if(!signDefaults) {
         // Rebuilds the expected signature from key, act, product, sk and time in this fixed
         // order, using the request's own values even for elements left out above.
         Pair[] fields = new Pair[5];
         fields[0] = new Pair("key", key);
         fields[1] = new Pair("act", act);
         fields[2] = new Pair("product", product);
         fields[3] = new Pair("sk", sk);
         Long boxedTime = time;
         fields[4] = new Pair("time", boxedTime);
         // Any mismatch, including one caused by a time that no longer matches the clock, forces
         // sign into the output.
         if(!Intrinsics.areEqual(sign, CommonUtils.buildSignature(fields))) {
            writeSign = 1;
         }
      } else {
         writeSign = 1;
      }

      if(writeSign != 0) {
         output.encodeStringElement(desc, 5, sign);
      }

      output.endStructure(desc);
   }

   @Override
   public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
        return new kotlinx.serialization.KSerializer[0];
    }

   /**
    * Index 4 uses LongSerializer for time; all other elements are strings.
    */
   @Override
   public final KSerializer[] childSerializers() {
      KSerializer[] children = new KSerializer[6];
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      children[0] = stringSerializer;
      children[1] = stringSerializer;
      children[2] = stringSerializer;
      children[3] = stringSerializer;
      children[4] = LongSerializer.INSTANCE;
      children[5] = stringSerializer;
      return children;
   }
}
