package app.serialization

/**
 * Fills a descriptor builder for a sealed serializer.
 * Mode 0 adds one element per subclass; any other mode adds the "type" and "value" elements.
 */
class SealedDescriptorBuilder(private val serializer: y9.g_2, private val mode: Int) : (z9.a_2) -> Unit {
    override fun invoke(builder: z9.a_2) {
        when (mode) {
            0 -> {
                // One element per subclass, keyed by serial name, in the iteration order of
                // serializer.e.
                for ((serialName, subclassSerializer) in serializer.e) {
                    z9.a_2.b(builder, serialName, subclassSerializer.a(), false, 12)
                }
            }

            else -> {
                z9.a_2.b(builder, "type", ba.i1_2.b, false, 12)
                // The value element is a nested descriptor built in mode 0, so it lists every
                // subclass under its serial name.
                z9.a_2.b(
                    builder,
                    "value",
                    q9.d0_2.T(
                        "kotlinx.serialization.Sealed<${(serializer.a as kotlin.jvm.internal.e).b()}>",
                        z9.k_2.a,
                        emptyArray<z9.g_2>(),
                        SealedDescriptorBuilder(serializer, 0)
                    ),
                    false,
                    12
                )

                // Set only in this mode, after both elements are added.
                builder.b = serializer.b
            }
        }
    }
}
