package app.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.apache.pdfbox.text.PDFTextStripper
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.BreakType
import org.apache.poi.xwpf.usermodel.XWPFDocument
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

/**
 * STAND-IN for the app's conversion server (part of [StubServer], the app's own backend on this
 * machine): it takes the zipped PDF the app uploads (the OSS upload with its callback body: etag =
 * task key, x.ft = target format, x.ky = the PDF's password), converts it for real on a worker
 * thread (PDFBox reads the text and draws the pages; Apache POI writes .docx with the text of each
 * page, .xlsx with each line as a row, .pptx with a slide per page holding the page's image and
 * text) and keeps each task's state for task/resume and task/status: 2 converting, 3 done (the
 * result zip at uoss/download/{key}.zip), 4 failed.
 */
object ConvertServer {
    class Task(val key: String, val format: String) {
        @Volatile var status = 2
        @Volatile var error = ""
        @Volatile var result: ByteArray? = null
    }

    private val tasks = ConcurrentHashMap<String, Task>()
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    /** The OSS upload: stores the zip and starts converting what its callback body names. */
    fun upload(zip: ByteArray, callbackHeader: String): Pair<Int, JsonElement> {
        val callback = json.parseToJsonElement(String(Base64.getDecoder().decode(callbackHeader))) as JsonObject
        val body = json.parseToJsonElement(callback["callbackBody"]!!.jsonPrimitive.content) as JsonObject
        fun field(name: String) = body[name]?.jsonPrimitive?.content.orEmpty()
        val task = Task(field("etag"), field("x.ft").ifEmpty { "docx" })
        tasks[task.key] = task
        val password = field("x.ky")
        Thread {
            try {
                task.result = convert(zip, task.format, password)
                task.status = 3
            } catch (e: Exception) {
                e.printStackTrace()
                task.error = e.toString()
                task.status = 4
            }
        }.start()
        return StubServer.ok(buildJsonObject { put("Status", "OK") })
    }

    /** task/resume: 4004 when the server has no such task (upload it), 4204 while it converts, its state when done. */
    fun resume(key: String, base: String): Pair<Int, JsonElement> {
        val task = tasks[key] ?: return StubServer.err(4004, "no such task")
        return when (task.status) {
            2 -> StubServer.err(4204, "converting")
            3 -> StubServer.ok(state(task, base))
            else -> StubServer.err(4500, task.error)
        }
    }

    /** task/status: the task's state (2 converting, 3 done with its download URL, 4 failed). */
    fun status(key: String, base: String): Pair<Int, JsonElement> {
        val task = tasks[key] ?: return StubServer.err(404, "no such task")
        return StubServer.ok(state(task, base))
    }

    fun cancel(key: String): Pair<Int, JsonElement> {
        tasks.remove(key)
        return StubServer.ok(JsonObject(emptyMap()))
    }

    fun result(key: String): ByteArray? = tasks[key]?.result

    private fun state(task: Task, base: String) = buildJsonObject {
        put("uid", task.key)
        put("url", if (task.status == 3) base + "uoss/download/" + task.key + ".zip" else "")
        put("expire", "")
        put("status", task.status)
        put("sec", 0)
        put("err", if (task.status == 4) 1 else 0)
    }

    /** Converts the first PDF in [zip] to [format] and returns a zip holding the result. */
    fun convert(zip: ByteArray, format: String, password: String): ByteArray {
        var pdf: ByteArray? = null
        var name = "result"
        ZipInputStream(ByteArrayInputStream(zip)).use { input ->
            while (pdf == null) {
                val entry = input.nextEntry ?: break
                if (!entry.isDirectory && entry.name.lowercase().endsWith(".pdf")) {
                    pdf = input.readBytes()
                    name = entry.name.substringAfterLast('/').substringBeforeLast('.')
                }
            }
        }
        val pages = ArrayList<String>()
        val images = ArrayList<ByteArray>()
        PDDocument.load(pdf ?: throw IllegalArgumentException("no PDF in the upload"), password).use { document ->
            val stripper = PDFTextStripper()
            val renderer = PDFRenderer(document)
            for (i in 1..document.numberOfPages) {
                stripper.startPage = i
                stripper.endPage = i
                pages.add(stripper.getText(document).trim())
                if (format == "pptx") {
                    val out = ByteArrayOutputStream()
                    ImageIO.write(renderer.renderImageWithDPI(i - 1, 72f), "png", out)
                    images.add(out.toByteArray())
                }
            }
        }
        val office = ByteArrayOutputStream()
        when (format) {
            "xlsx" -> XSSFWorkbook().use { book ->
                val sheet = book.createSheet("Sheet1")
                var row = 0
                for (page in pages) for (line in page.lines()) if (line.isNotBlank()) sheet.createRow(row++).createCell(0).setCellValue(line)
                book.write(office)
            }
            "pptx" -> XMLSlideShow().use { show ->
                val size = show.pageSize
                pages.forEachIndexed { i, page ->
                    val slide = show.createSlide()
                    val picture = slide.createPicture(show.addPicture(images[i], org.apache.poi.sl.usermodel.PictureData.PictureType.PNG))
                    picture.anchor = java.awt.Rectangle(0, 0, size.width, size.height)
                    val box = slide.createTextBox()
                    box.anchor = java.awt.Rectangle(0, size.height - 40, size.width, 40)
                    box.text = page
                }
                show.write(office)
            }
            else -> XWPFDocument().use { doc ->
                pages.forEachIndexed { i, page ->
                    for (line in page.lines()) doc.createParagraph().createRun().setText(line)
                    if (i < pages.size - 1) doc.createParagraph().createRun().addBreak(BreakType.PAGE)
                }
                doc.write(office)
            }
        }
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zipOut ->
            zipOut.putNextEntry(ZipEntry("$name.$format"))
            zipOut.write(office.toByteArray())
            zipOut.closeEntry()
        }
        return out.toByteArray()
    }
}
