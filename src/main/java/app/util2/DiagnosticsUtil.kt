/*
 * Appends comma-joined entries such as stack traces to a size-capped log file, and unpacks
 * payloads that start with PackedPayload.MAGIC, gunzipping those with encoding 0x02. It also
 * guards that a serializer runs with the Json encoder or decoder, and hashes strings with SHA-256.
 * The three log fields are shared state that callers set before logging. Both logging methods lock
 * the same object monitor, so logThrowable re-enters it through appendToLogFile and concurrent
 * entries do not interleave.
 */
package app.util2

import android.text.TextUtils
import app.encoding.Decoder
import app.encoding.Encoder
import app.messaging.PackedPayload
import app.serial.JsonDecoder
import app.serial.JsonEncoder
import app.util3.isNullOrEmpty
import kotlin.jvm.internal.m_2
import q9.k1_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.GZIPInputStream

object DiagnosticsUtil {
    /**
     * Empty by default; while this or logHeader stays empty, appendToLogFile returns without
     * writing anything.
     */
    var logFileName: String = ""
    var logHeader: String = ""
    var logDirectory: String = ""

    // Above this size the log file is overwritten instead of appended to
    private const val MAX_LOG_SIZE = 50 * 1024L

    /**
     * A null error still writes a line holding the header, a comma and an empty string.
     */
    @Synchronized
    fun logThrowable(error: Throwable?) {
        val arrayList = ArrayList<String>()
        val stackTraceString = error?.let { throwable ->
            val stringWriter = StringWriter()
            throwable.printStackTrace(PrintWriter(stringWriter))
            stringWriter.toString()
        } ?: ""
        arrayList.add(stackTraceString)
        appendToLogFile(arrayList)
    }


    /**
     * Writes the header, then ", " before each item, then a newline. The cap adds the line's
     * character count to the file's byte length: a 50,000-byte file plus a 1,300-character line
     * gives 51,300, above 51,200, so the file is rewritten holding only the new line. Exceptions
     * are caught here and never reach the caller.
     */
    @Synchronized
    fun appendToLogFile(arrayList: ArrayList<String>) {
        if (logFileName.isNullOrEmpty() || logHeader.isNullOrEmpty()) return
        val sb = StringBuffer()
        sb.append(logHeader)
        val iterator = arrayList.iterator()
        while (iterator.hasNext()) {
            sb.append(", " + iterator.next())
        }
        sb.append("\n")
        try {
            val file = File(logDirectory)
            if (!file.exists()) {
                file.mkdirs()
            }
            val file2 = File(logDirectory, logFileName)
            if (!file2.exists()) {
                file2.createNewFile()
            }
            val currentLength = file2.length()
            val length = sb.length + currentLength
            val fileWriter: FileWriter
            if (length <= MAX_LOG_SIZE) {
                fileWriter = FileWriter(file2, true)
            } else {
                fileWriter = FileWriter(file2)
            }
            fileWriter.use {
                it.write(sb.toString())
                it.flush()
            }
        } catch (e: Exception) {
            k1_2.o("DiagnosticsUtil", "Error writing log file")
        }
    }

    /**
     * Input shorter than four bytes or without the magic prefix is returned as the same array.
     */
    fun unpackPayload(payload: ByteArray): ByteArray {
        val magic = PackedPayload.MAGIC
        val hasMagic = payload.size >= 4 && (0 until 4).all { magic[it] == payload[it] }

        if (hasMagic) {
            // Header: magic, short, encoding byte, uncompressed length, data length, then data
            val packed: PackedPayload = if (payload.size >= 4 && (0 until 4).all { magic[it] == payload[it] }) {
                // The header is 15 big-endian bytes, so a shorter payload carrying the magic
                // throws BufferUnderflowException; bytes after the data section are ignored.
                val buf = ByteBuffer.wrap(payload).order(ByteOrder.BIG_ENDIAN)
                buf.int
                buf.short
                val encodingVer = buf.get()
                val uncompressedLength = buf.int
                val dataLength = buf.int
                // A negative length, or one beyond the bytes left after the header, throws
                // IllegalArgumentException.
                require(dataLength >= 0 && dataLength <= buf.remaining()) {
                    "Invalid payload data length: $dataLength"
                }
                val data = ByteArray(dataLength)
                buf.get(data)
                PackedPayload(encodingVer, uncompressedLength, data)
            } else {
                PackedPayload(0, payload.size, payload)
            }

            val data = packed.data
            val encoding = packed.encoding

                when (encoding) {
                    0x02.toByte() -> {
                        // A negative declared length returns the still-compressed bytes.
                        if (packed.uncompressedLength < 0) return data
                        var gz: GZIPInputStream? = null
                        return try {
                            gz = GZIPInputStream(ByteArrayInputStream(data))
                            val out = ByteArrayOutputStream()
                            val chunk = ByteArray(8192)
                            // Reads at most the declared length in 8192-byte chunks: 20,000 gives
                            // reads of 8,192, 8,192 and 3,616, zero returns an empty array, and a
                            // stream that ends early returns what was read.
                            var remaining = packed.uncompressedLength
                            while (remaining > 0) {
                                val n = gz.read(chunk, 0, minOf(chunk.size, remaining))
                                if (n < 0) break
                                out.write(chunk, 0, n)
                                remaining -= n
                            }
                            out.toByteArray()
                        } catch (_: IOException) {
                            data  // Return raw data if GZIP fails
                        } finally {
                            try {
                                gz?.close()
                            } catch (e: IOException) {
                                // no-op
                            }
                        }
                    }

                }
            // Encodings other than 0x02 return the data section exactly as stored.
            return data
        }

        return payload
    }



    /**
     * Returns nothing and only throws IllegalStateException when the encoder is not a JsonEncoder.
     */
    fun requireJsonEncoder(encoder: Encoder) {
        if (encoder !is JsonEncoder) throw IllegalStateException("This serializer can be used only with Json format." +
                "Expected Encoder to be JsonEncoder, got ${encoder::class}")
    }

    /**
     * Returns the same decoder typed as JsonDecoder, or throws IllegalStateException naming its
     * actual class.
     */
    fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
        return decoder as? JsonDecoder
            ?: throw IllegalStateException("This serializer can be used only with Json format." +
                    "Expected Decoder to be JsonDecoder, got ${decoder::class}")
    }

    /**
     * Null or empty content returns an empty string. Otherwise the content's UTF-8 bytes are
     * digested with SHA-256 and passed to m_2.m, whose result is returned; if the platform lacks
     * SHA-256, an empty byte array is passed instead.
     */
    fun sha256(content: String?): String {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty("SHA-256")) {
            k1_2.o("SHA", "content or algorithm is null.")
            return ""
        }
        val list = listOf(*DiagnosticsUtil.hashAlgorithms)
        if (list.contains("SHA-256")) {
            val bArrV: ByteArray =
                try {
                    content!!.toByteArray(Charsets.UTF_8)
                } catch (e: UnsupportedEncodingException) {
                    k1_2.o("SHA", "Error in generate SHA UnsupportedEncodingException")
                    byteArrayOf()
                }

            val digest2 =
                if (bArrV == null || TextUtils.isEmpty("SHA-256")) {
                    k1_2.o("SHA", "content or algorithm is null.")
                    ByteArray(0)
                } else if (!list.contains("SHA-256")) {
                    k1_2.o("SHA", "algorithm is not safe or legal")
                    ByteArray(0)
                } else {
                    try {
                        val messageDigest: MessageDigest =
                            MessageDigest.getInstance("SHA-256")
                        messageDigest.update(bArrV)
                        messageDigest.digest()
                    } catch (e2: NoSuchAlgorithmException) {
                        k1_2.o("SHA", "Error in generate SHA NoSuchAlgorithmException")
                        ByteArray(0)
                    }
                }
            return m_2.m(digest2)
        } else {
            k1_2.o("SHA", "algorithm is not safe or legal")
            return ""
        }
    }

    /**
     * Allow-list that sha256 checks its algorithm name against; without SHA-256 in it, sha256
     * returns an empty string.
     */
    val hashAlgorithms =  arrayOf("SHA-256", "SHA-384", "SHA-512")

    val NULL = j8.b("NULL", 1)
}
