/*
 * Copies of kotlinx.serialization internals split out of UiLambda.kt: ids 6 and 7 set the flags of
 * a JsonBuilder (ca.h_2), ids 16 and 17 build the JsonElement descriptor (z9.a_2, ca.p_2).
 * kotlinx.serialization is served and built; this file stays out of the build.
 */
package app.thumbnail

import descriptors.DescriptorLambda

internal fun UiLambda.invokeLibraryCopy(p1: Any?): Any? = when (`$id`) {
    6 -> {
      val `$this$Json` = p1 as ca.h_2
      configureJson(`$this$Json`)
    }
    7 -> {
      val `$this$Json` = p1 as ca.h_2
      configureJson(`$this$Json`)
    }
    16 -> {
      val `$this$buildSerialDescriptor` = p1 as z9.a_2
      buildDescriptor(`$this$buildSerialDescriptor`)
    }
    17 -> {
      val `$this$buildSerialDescriptor` = p1 as z9.a_2
      buildDescriptor(`$this$buildSerialDescriptor`)
    }
    else -> null
}

public fun UiLambda.configureJson(builder: ca.h_2) {
  // Both branches set the same four flags, so ids 6 and 7 configure builders identically.
  when (`$id`) {
    6 -> {
      builder.h = true
      builder.c = true
      builder.d = true
      builder.a = true
    }
    else -> {
      builder.h = true
      builder.c = true
      builder.d = true
      builder.a = true
    }
  }
}

public fun UiLambda.buildDescriptor(builder: z9.a_2) {
  // Id 16 leaves the descriptor with no elements; every other id registers the five Json element
  // kinds.
  when (`$id`) {
    16 -> {}
    else -> {
      z9.a_2.b(builder, "JsonPrimitive", ca.p_2(DescriptorLambda.JSON_PRIMITIVE), false, 12)
      z9.a_2.b(builder, "JsonNull", ca.p_2(DescriptorLambda.JSON_NULL), false, 12)
      z9.a_2.b(builder, "JsonLiteral", ca.p_2(DescriptorLambda.JSON_LITERAL), false, 12)
      z9.a_2.b(builder, "JsonObject", ca.p_2(DescriptorLambda.JSON_OBJECT), false, 12)
      z9.a_2.b(builder, "JsonArray", ca.p_2(DescriptorLambda.JSON_ARRAY), false, 12)
    }
  }
}


public object UiLambdaLibraryCopies {
    @JvmField public val JSON_CONFIG: UiLambda = UiLambda(6)
    @JvmField public val JSON_CONFIG_SECONDARY: UiLambda = UiLambda(7)
    @JvmField public val EMPTY_DESCRIPTOR_BUILDER: UiLambda = UiLambda(16)
    @JvmField public val JSON_ELEMENT_DESCRIPTOR: UiLambda = UiLambda(17)
}
