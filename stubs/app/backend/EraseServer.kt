package app.backend

import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * STAND-IN for the handwriting-removal server the app calls (an outside service, not in the
 * repo): StubServer hands it the form's base64 "image"; it answers with "image_processed",
 * the same image with its pen ink (clearly blue pixels) turned white, as PNG. Anything else of the
 * picture is returned as it came.
 */
object EraseServer {
    fun removeHandwriting(form: String): Pair<Int, JsonElement> {
        val encoded = form.split('&').firstOrNull { it.startsWith("image=") }?.substringAfter('=')
            ?.let { java.net.URLDecoder.decode(it, "UTF-8") }
        val image = encoded?.let { runCatching { ImageIO.read(Base64.getDecoder().decode(it).inputStream()) }.getOrNull() }
            ?: return 200 to buildJsonObject { put("error_code", 216201); put("error_msg", "image format error") }
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val rgb = image.getRGB(x, y)
            val r = rgb shr 16 and 0xFF; val g = rgb shr 8 and 0xFF; val b = rgb and 0xFF
            if (b > r + 60 && b > g + 60) image.setRGB(x, y, -1)
        }
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return 200 to buildJsonObject { put("image_processed", Base64.getEncoder().encodeToString(out.toByteArray())) }
    }
}
