package app.serialization

/**
 * Serializer for values whose concrete type is only known at runtime.
 * [baseClass] is the common base type of those values.
 */
class PolymorphicSerializer(baseClassReference: kotlin.jvm.internal.e) : ba.b() {
    val baseClass: m9.c_2 = baseClassReference

    val annotations: List<Annotation> = emptyList()

    /**
     * Built on first access. PUBLICATION mode may let racing threads each compute it, but every
     * reader sees the one published value.
     */
    val descriptorLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.PUBLICATION, u8.s_2(this, 2))

    override fun a(): z9.g_2 = descriptorLazy.value as z9.g_2

    override fun h(): m9.c_2 = baseClass

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
