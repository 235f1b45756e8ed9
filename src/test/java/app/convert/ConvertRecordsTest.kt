package app.convert

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.files.UploadConfig
import app.ui.convert.ConvertFileFragment
import app.ui.convert.OpenOffceFragment
import app.ui.helper.AppHelper
import app.util5.CommonUtils
import com.norvetor.scanner.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The conversion records from the app's start: a PDF to images result in the image folder shows in
 * the records (their loading dialog closed), opens in its own screen (OpenOffceFragment) and is
 * renamed there, keeping its extension; back leaves each screen. (A class of its own: FileProvider
 * keeps the first test's folders for the JVM.)
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ConvertRecordsTest : ConvertApp() {
    override val closeStartVip = false

    @Test
    fun anImageResultOpensFromTheRecordsAndIsRenamed() {
        // A PDF to images result in the image folder MainActivity sets (what ConvertTask.combineImages writes).
        val image = File(UploadConfig.fileType, "pages.jpg")
        image.parentFile!!.mkdirs()
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", image)
        CommonUtils.navigator().start(AppHelper.newConvertFragment(1), 3, emptyList<String>())
        waitFor("the records list the image") {
            shown<ConvertFileFragment>()?.let { f -> rows(f.binding3.recyclerView).any { it.findViewById<TextView>(R.id.name).text.toString() == "pages.jpg" } } == true
        }
        // The loading dialog is gone once the list shows.
        fun noDialog() = assertTrue("a dialog is left up", ShadowDialog.getShownDialogs().none { it.isShowing })
        noDialog()
        val records = shown<ConvertFileFragment>()!!
        rows(records.binding3.recyclerView).first { it.findViewById<TextView>(R.id.name).text.toString() == "pages.jpg" }.performClick()
        waitFor("the result's screen shows") { shown<OpenOffceFragment>() != null }
        val result = shown<OpenOffceFragment>()!!
        assertEquals("pages.jpg", result.binding.nameText.text.toString())
        noDialog()
        // Share and rename each show their own icon.
        fun look(v: android.widget.ImageView) = android.graphics.Bitmap.createBitmap(24, 24, android.graphics.Bitmap.Config.ARGB_8888)
            .also { v.drawable.constantState!!.newDrawable().apply { setBounds(0, 0, 24, 24) }.draw(android.graphics.Canvas(it)) }
        assertTrue(!look(result.binding.share).sameAs(look(result.binding.editName)))

        result.binding.editName.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.nameInput)
        assertEquals("pages", input.text.toString())
        input.setText("holiday")
        dialog.findViewById<View>(R.id.confirm).performClick()
        idle()
        assertTrue(File(UploadConfig.fileType, "holiday.jpg").exists())
        assertTrue(!image.exists())
        assertEquals("holiday.jpg", result.binding.nameText.text.toString())

        // Open hands the renamed file to another app by intent, and so does share.
        val app = shadowOf(application)
        while (app.nextStartedActivity != null) Unit
        for (button in listOf(result.binding.open, result.binding.share)) {
            idle()
            button.performClick()
            var started: Intent? = null
            waitFor("the file is handed on by intent") { app.nextStartedActivity?.also { started = it } != null }
            val sent = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started!!
            val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: sent.data
            assertTrue(sent.toString(), uri.toString().endsWith("holiday.jpg"))
            if (button == result.binding.share) assertEquals("image/jpeg", sent.type)
        }

        // Back leaves the result's screen for the records, and then the records.
        controller!!.get().onBackPressedDispatcher.onBackPressed()
        waitFor("back shows the records") { !result.isAdded && shown<ConvertFileFragment>() === records }
        controller!!.get().onBackPressedDispatcher.onBackPressed()
        waitFor("back closes the records") { !records.isAdded }
    }
}
