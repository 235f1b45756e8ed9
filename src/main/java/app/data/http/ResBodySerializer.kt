/*
 * Converts JSON response envelopes to and from ApiResult. An object whose numeric code is 0 or
 * 2000 becomes OkResult, with its data decoded by the wrapped serializer. Any other code becomes
 * ErrResult, carrying the code and message. Only JSON decoders and encoders work, because both
 * directions read or write whole JSON elements rather than single fields.
 */
package app.data.http

import app.system.Log2
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.descriptors.serialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

class ResBodySerializer(
    val dataSerializer: KSerializer<Any?>,
) : KSerializer<ApiResult<*>> {
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = buildSerialDescriptor("ResBody", PolymorphicKind.SEALED) {
        element("Ok", buildClassSerialDescriptor("Ok") {
            element("code", serialDescriptor<Int>())
            element("data", dataSerializer.descriptor)
        })
        element("Err", buildClassSerialDescriptor("Err") {
            element("code", serialDescriptor<Int>())
            element("msg", serialDescriptor<String>())
        })
    }

    override fun deserialize(decoder: Decoder): ApiResult<*> {
        // require throws IllegalArgumentException for a non-JSON format, since the body is read as
        // a tree through decodeJsonElement.
        require(decoder is JsonDecoder)
        val element = decoder.decodeJsonElement()
        // A JSON null body maps to code -2, and an array or primitive body maps to -3, with no
        // exception thrown.
        val jsonEle = element as? JsonObject ?: return when (element) {
            is JsonNull -> {
                ErrResult(-2, "Response no body data")
            }

            else -> {
                ErrResult(-3, "Unresolved data")
            }
        }
        val codeEle = jsonEle["code"] ?: return ErrResult(-2, "Not found `code` field in response body")
        // A code that is not a number is reported as -3
        val code = codeEle.jsonPrimitive.content.toIntOrNull() ?: -3
        // Example: {"code":"2000"} has content "2000", so a quoted code also counts as success,
        // and a missing data key gives OkResult(null); {"code":null} has content "null", which
        // becomes -3.
        return when (code) {
            // Both 0 and 2000 are success codes
            0, 2000 -> {
                val data =
                    jsonEle["data"]?.let {
                        // If data fails to decode, the error is logged and the value becomes null,
                        // so the result is still OkResult(null) and not an ErrResult.
                        runCatching { decoder.json.decodeFromJsonElement(dataSerializer, it) }.getOrElse { err ->
                            Log2.error("--Json--", "", err, false, 2)
                            null
                        }
                    }
                OkResult(data)
            }

            else -> {
                // The message comes from msg, then from message, and is otherwise empty; for
                // example {"code":401,"message":"x"} gives ErrResult(401, "x").
                ErrResult(
                    code,
                    jsonEle["msg"]?.jsonPrimitive?.content
                        ?: (jsonEle["message"]?.jsonPrimitive?.content ?: "")
                )
            }
        }
    }

    override fun serialize(encoder: Encoder, value: ApiResult<*>) {
        require(encoder is JsonEncoder)
        val obj = when (value) {
            is ErrResult -> {
                JsonObject(
                    mapOf(
                        "code" to JsonPrimitive(value.code),
                        "msg" to JsonPrimitive(value.msg),
                    )
                )
            }

            is OkResult -> {
                // Every OkResult is written with code 0, even one decoded from 2000, and a null
                // value is written as JSON null.
                val d = value.value?.let { encoder.json.encodeToJsonElement(dataSerializer, it) }
                JsonObject(
                    mapOf(
                        "code" to JsonPrimitive(0),
                        "data" to (d ?: JsonNull),
                    )
                )
            }

            else -> throw IllegalArgumentException("Unknown ApiResult $value")
        }
        encoder.encodeJsonElement(obj)
    }
}
