/*
 * Checks a StateHolder's registrations once, inside the constructor of a JsonCodec built with the
 * given settings. Unless the module equals AppState.holder, each primary serializer goes through
 * CommonHelpers.requireNullObject. Each subclass serializer in secondary is checked against the
 * settings' polymorphism mode and class discriminator. Each tertiary and quinary provider is cast
 * to a one-argument function. Any failed check throws from the constructor, so no instance is
 * created for a module that breaks these rules.
 */
package app.serial

import app.json.JsonConfiguration
import app.serial.context.AbstractKind
import app.serial.context.ContextualKind
import app.serial.context.EnumKind
import app.serial.context.PrimitiveKind
import app.serial.context.StructuralKind
import app.state.AppState
import app.state.StateHolder
import app.update.CommonHelpers

class PolymorphicModuleValidator(
    configuration: JsonSettings,
    module: StateHolder
) : JsonCodec(configuration, module) {

    init {
        // Only non-empty modules are validated
        if (module != AppState.holder) {

            // Copies only the two settings that the subclass checks below read.
            val descriptorConfig = JsonConfiguration(
                configuration.useArrayPolymorphism,
                configuration.classDiscriminator
            )

            module.primary.forEach { (clz, serializer) ->
                CommonHelpers.requireNullObject(serializer)
            }

            module.secondary.forEach { (baseClz, classMap) ->
                classMap.forEach { (subClz, serializer) ->
                    val desc = serializer.descriptor
                    val kind = desc.kind
                    // Abstract and contextual kinds are rejected in both polymorphism modes, and
                    // the message points to registering such a serializer as a base class instead.
                    if (kind is AbstractKind || kind == ContextualKind)
                        throw IllegalArgumentException("Serializer for ${subClz.simpleName} can't be registered as a subclass for polymorphic serialization because " +
                                "its kind $kind is not concrete. To work with multiple hierarchies, register it as a base class.")
                    val useArrayPolymorphism = descriptorConfig.useArrayPolymorphism
                    if (!useArrayPolymorphism)
                        // With a class discriminator, lists, maps, primitives and enums are
                        // rejected as subclasses, while array polymorphism accepts them.
                        if (kind == StructuralKind.LIST || kind == StructuralKind.MAP || kind is PrimitiveKind || kind is EnumKind)
                            throw IllegalArgumentException("Serializer for ${subClz.simpleName} of kind $kind cannot be serialized polymorphically with class discriminator.")
                    if (!useArrayPolymorphism) {
                        val tag = descriptorConfig.classDiscriminator
                        // Any property whose serial name equals the discriminator throws: with
                        // discriminator kind, a class with elements id and kind fails at index 1.
                        for (i in 0 until desc.elementsCount) {
                            val element = desc.getElementName(i)
                            if (element == tag) {
                                throw IllegalArgumentException("Polymorphic serializer for $subClz has property '$element' that conflicts " +
                                        "with JSON class discriminator. You can either change class discriminator in JsonConfiguration, " +
                                        "rename property with @SerialName annotation or fall back to array polymorphism")
                            }
                        }
                    }
                }
            }

            // Providers must be one-argument functions
            module.tertiary.forEach { (clz, provider) ->
                @Suppress("UNCHECKED_CAST")
                provider as (Any) -> Any?
            }

            module.quinary.forEach { (clz, provider) ->
                @Suppress("UNCHECKED_CAST")
                provider as (Any) -> Any?
            }
        }
    }
}
