/*
 * Drives OcrResultFragment inside the launched app against StubServer. Each test signs in its own
 * account, makes it VIP, draws printed lines onto a ScanDocument and has RecognizeController
 * recognise it. The screen is then opened through AppHelper's factory or through a document or
 * page viewer's OCR button. The tests cover the editor text, the words laid over the image,
 * editing and saving back to the page, export, copy, the paragraph and select-all toggles, a
 * language change, and the quota and paid gates. Suspending work runs on the activity's
 * lifecycleScope while waitFor keeps the main looper turning.
 */
package app.ocr

import app.becomeVip
import app.signInOwnAccount
import app.finish
import app.idle
import app.launch
import app.mainScreen
import app.waitFor
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.backend.StubServer
import app.cache.AuthCache
import app.convert3.ApiRepository
import app.convert3.ConfigRepositoryImpl
import app.convert3.UserSession
import app.core.Failure
import app.core.Result
import app.export.FragmentTransitionManager
import app.helper.scan.ScanDocument
import app.sdk.OcrLang
import app.ui.doc.page.DocPageFragment
import app.ui.helper.AppHelper
import app.ui.scan.ocr.OcrResultFragment
import app.ui.setting.SettingOcrLangFragment
import app.update.RecognizeController
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The OCR result screen in the running app (start, privacy agreed, main screen) against the stub
 * backend, for a VIP user (the reward gate lets VIPs pass): a page drawn with two lines of print
 * is recognised through RecognizeController (Tesseract behind the SDK stand-in) and opened through
 * AppHelper's factory, as the document screen does; and through the page viewer's Text recognition,
 * where an edit saved on a second All pages shows on its Current page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrResultTest {
    /**
     * Set by startAsVip and read by run and close; run throws through !! if it is called before
     * launch.
     */
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() = app.firstRun()

    @After
    fun close() = finish(controller)

    private fun startAsVip(): FragmentActivity {
        controller = launch()
        val activity = controller!!.get()
        activity.mainScreen()
        // waitFor ends once its block gives a non-null value, here a successful user from the
        // LiveData, so the guest session exists before sign-in replaces it.
        waitFor("the guest session starts") { UserSession.userLiveData.value?.getOrNull() }
        // Signing in and turning VIP both come after the guest session exists.
        signInOwnAccount()
        becomeVip()
        return activity
    }

    /** A scanned page whose photo holds the given lines in black print. */
    private fun page(name: String, vararg lines: String): ScanDocument {
        val app = RuntimeEnvironment.getApplication()
        // The height is 120 plus 110 per line; called with no lines it gives the blank 900x120
        // page used by the blank-page test.
        val bitmap = Bitmap.createBitmap(900, 120 + 110 * lines.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 72f }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 60f, 140f + 110f * i, paint) }
        // The photo is named after the page, so each test's distinct name keeps its files apart in
        // cacheDir.
        val photo = File(app.cacheDir, "$name.png")
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The page has its own folder under filesDir, where its info file later lives, and refers
        // to its photo by a file Uri.
        val page = ScanDocument(File(app.filesDir, name).apply { mkdirs() }.path, Uri.fromFile(photo))
        // flush is suspending and goes through run, which needs the controller, so page() works
        // only after startAsVip.
        run(page.path) { page.flush() }
        return page
    }

    /** Runs the suspending block on the activity's scope, keeping the main looper going. */
    private fun <T> run(what: String, block: suspend () -> T): T {
        val activity = controller!!.get()
        // result is read only after done turns true; a block that never finishes makes waitFor
        // fail after 300 seconds instead.
        var result: Any? = Unit
        var done = false
        // The block runs on the activity's lifecycleScope, so it advances only while waitFor pumps
        // the main looper.
        activity.lifecycleScope.launch { result = block(); done = true }
        waitFor(what, seconds = 300) { done }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * flags defaults to 4; the select-all test passes 0 to get the screen with its title row
     * shown.
     */
    private fun openResult(activity: FragmentActivity, page: ScanDocument, flags: Int = 4): OcrResultFragment {
        // Recognition finishes and is asserted successful before the result screen is started.
        val recognised = run("recognition") { RecognizeController.recognizeFirstImage(activity, page, "CHN_ENG", true) }
        assertTrue(recognised.toString(), recognised.isSuccess)
        // Opens the result screen for this single page at index 0 with document id 0L.
        FragmentTransitionManager.getDefault().start(AppHelper.newOcrResultFragment(listOf(page), 0, 0L, flags), 2, emptyList<String>())
        // Returns only once the fragment is attached and its view is created, so binding can be
        // read.
        return waitFor("the result screen shows") { activity.supportFragmentManager.fragments.filterIsInstance<OcrResultFragment>().firstOrNull()?.takeIf { it.view != null } }
    }

    @Test
    fun aRecognisedPageShowsItsWordsOverTheImageAndInTheEditor() {
        val activity = startAsVip()
        val page = page("ocr-page", "Hello World", "Scanner Test")
        val fragment = openResult(activity, page)

        val text = fragment.binding.editText.text.toString()
        assertTrue(text, text.contains("Hello World") && text.contains("Scanner Test"))
        // The image view holds one OcrWord per printed line, in reading order.
        assertEquals(listOf("Hello World", "Scanner Test"), fragment.binding.imagePreview.ocrResult!!.words.map { (it as app.sdk.OcrWord).text })
        assertEquals("1/1", fragment.binding.textPage.text.toString())
        // The label shows the display name for the CHN_ENG code passed to recognition.
        assertEquals("Chinese and English", fragment.binding.textLang.text.toString())
        // the stored page holds the result too
        assertEquals("CHN_ENG", page.scanState.ocr!!.lang)
    }

    @Test
    fun theDocumentsOcrOpenedAgainShowsTheSavedEdit() {
        val activity = startAsVip()
        val page = page("ocr-reopen", "Hello World")
        val docs = app.doc.DocApp()
        // Opens the document screen on a document named Ledger that holds this page.
        val doc = docs.open(activity, docs.document("Ledger", page.path))
        fun recognise(): OcrResultFragment {
            // Taps the document screen's OCR button by its label; recognition can be slow, so the
            // screen is awaited for up to 300 seconds.
            app.home.tap(doc.requireView(), doc.getString(R.string.ocr))
            return waitFor("the result screen shows", seconds = 300) { activity.supportFragmentManager.fragments.filterIsInstance<OcrResultFragment>().firstOrNull()?.takeIf { it.view != null } }
        }
        fun closed() = waitFor("the result screen closes") { activity.supportFragmentManager.fragments.none { it is OcrResultFragment } }
        // recognised from the document screen's OCR button, "World" edited to "Earth", saved
        val first = recognise()
        val text = first.binding.editText.text!!
        // Replaces World in place: its 5 characters are deleted at its index and Earth is inserted
        // there, giving Hello Earth.
        val at = text.indexOf("World")
        text.delete(at, at + 5)
        text.insert(at, "Earth")
        // btnComplete saves the edit and closes the screen, which closed() waits for.
        first.binding.btnComplete.performClick()
        closed()

        // opened again: the saved edit shows and stays in the page's info file; back asks nothing
        val again = recognise()
        assertEquals("Hello Earth", again.binding.editText.text.toString())
        // The page folder's info file holds the saved text, so the edit persists beyond the
        // screen.
        assertTrue(File(page.path, "info").readText().contains("Hello Earth"))
        // After an unchanged reopen, back must close the screen without a confirm dialog showing.
        activity.onBackPressedDispatcher.onBackPressed()
        closed()
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
    }

    @Test
    fun anEditSavedOnTheViewersSecondAllPagesShowsOnItsCurrentPage() {
        val activity = startAsVip()
        val docs = app.doc.DocApp()
        // The two pages get different colours so the viewer can be touched on the first one by its
        // colour.
        docs.open(activity, docs.document("Bridge", docs.page("ocr-all-1", Color.GREEN, 900, 150, "Scanner Test"), docs.page("ocr-all-2", Color.CYAN, 900, 150, "Hello World")))
        docs.touch(activity, Color.GREEN)
        // Waits until the viewer fragment's state has its page items.
        val viewer = waitFor("the page viewer shows its pages") { activity.supportFragmentManager.fragments.filterIsInstance<DocPageFragment>().firstOrNull()?.takeIf { it.state.items.isNotEmpty() } }
        /** The viewer's Text recognition, answered with [option]: the result screen. */
        fun recognise(option: Int): OcrResultFragment {
            // After a result screen closes, the viewer must be resumed again before its OCR button
            // is tapped.
            waitFor("the viewer shows") { viewer.isResumed }
            app.home.tap(viewer.requireView(), activity.getString(R.string.ocr))
            waitFor("OCR asks which pages") { ShadowDialog.getLatestDialog()?.isShowing == true }
            // The option id picks the scope in the page dialog: option1 for All pages, option2 for
            // Current page.
            ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
            return waitFor("the result screen shows", seconds = 300) { activity.supportFragmentManager.fragments.filterIsInstance<OcrResultFragment>().firstOrNull()?.takeIf { it.view != null } }
        }
        fun closed() = waitFor("the result screen closes") { activity.supportFragmentManager.fragments.none { it is OcrResultFragment } }
        // All pages, closed; All pages again, the second page's "World" edited to "Moon" and saved
        recognise(R.id.option1)
        activity.onBackPressedDispatcher.onBackPressed()
        closed()
        recognise(R.id.option1).binding.run {
            // Moves the result screen to the second page and waits until its text holds that
            // page's line.
            imagePageNext.performClick()
            waitFor("the result shows the second page") { editText.text.contains("World") }
            // World, at its index, becomes Moon, so the second page's text turns from Hello World
            // into Hello Moon.
            editText.text!!.run { val at = indexOf("World"); delete(at, at + 5); insert(at, "Moon") }
            btnComplete.performClick()
        }
        closed()
        // the same viewer's Current page, on the second page, shows the text as saved
        viewer.state.selectPage(1)
        waitFor("the viewer is on the second page") { viewer.state.pager.currentPage == 1 }
        // Current page shows the text saved from the All pages run, not a fresh recognition of the
        // image.
        assertEquals("Hello Moon", recognise(R.id.option2).binding.editText.text.toString())
    }

    @Test
    fun aTapInTheFocusedTextHighlightsItsWordOnTheImageForAMoment() {
        val activity = startAsVip()
        val fragment = openResult(activity, page("ocr-tap", "Hello World", "Scanner Test"))
        val editText = fragment.binding.editText
        val image = fragment.binding.imagePreview
        // Puts the caret 3 characters into Scanner, inside the second line.
        editText.setSelection(editText.text.indexOf("Scanner") + 3)

        // without the focus a tap highlights nothing
        editText.clearFocus()
        // Without focus the click leaves hoverWord null.
        editText.performClick()
        assertNull(image.hoverWord)

        // a second tap counts once the double-tap timeout has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(editText.requestFocus())
        editText.performClick()
        // The highlighted word is the whole recognised line that holds the caret.
        assertEquals("Scanner Test", image.hoverWord?.text)
        // A simulated second later the highlight is gone, so it lasts under one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(image.hoverWord)
    }

    @Test
    fun anEditAtALinesStartIsKeptInThePagesWords() {
        val activity = startAsVip()
        val page = page("ocr-line-start", "Hello World", "Scanner Test")
        val text = openResult(activity, page).binding.editText.text!!
        // The second line's first word deleted, then another typed where it stood.
        val at = text.indexOf("Scanner")
        text.delete(at, at + "Scanner".length)
        text.insert(at, "Printer")
        assertTrue(text.toString(), text.contains("Printer Test"))
        // The page's words, which Save stores, give the text shown.
        val ocr = page.scanState.ocr!!
        // wordsToText rebuilds the text from the page's stored words and autoParagraph; equality
        // shows the edit reached the words, not just the editor.
        assertEquals(text.toString(), app.utils.wordsToText(ocr.words, ocr.autoParagraph, false).toString())
    }

    @Test
    fun recognizeAgainConfirmedRecognisesThePageShownAgain() {
        val activity = startAsVip()
        val page = page("ocr-retry", "Hello World", "Scanner Test")
        val fragment = openResult(activity, page)
        // An edit first: a word struck on the image leaves the other one in the editor.
        fragment.binding.imagePreview.ocrResult!!.words.map { it as app.sdk.OcrWord }.first { it.text == "Hello World" }.deprecated = true
        fragment.binding.imagePreview.onSelectWordsChanged!!.invoke()
        idle()
        assertEquals("Scanner Test", fragment.binding.editText.text.toString())
        // Clearing the stored result means the non-null check later proves that the retry stored a
        // new one.
        page.scanState.ocr = null

        // Recognize again asks for confirmation in a dialog, and btnOk confirms it.
        fragment.binding.actionRecognize.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        // Reads the message text of each toast that has a view; toasts without one are dropped.
        fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
            .mapNotNull { it.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() }
        waitFor("the retry's toast shows", seconds = 300) { toasts().contains("Recognized again") }
        // The new result holds both lines again, including the one struck before the retry.
        assertEquals(listOf("Hello World", "Scanner Test"), page.scanState.ocr!!.words.map { (it as app.sdk.OcrWord).text })
        // The editor shows the new recognition, the text Save stores on the page.
        val ocr = page.scanState.ocr!!
        // After the retry the editor equals the text rebuilt from the new stored words.
        assertEquals(app.utils.wordsToText(ocr.words, ocr.autoParagraph, false).toString(), fragment.binding.editText.text.toString())
        assertTrue(fragment.binding.editText.text.toString().contains("Hello World"))
    }

    @Test
    fun exportWritesTheTextAsTxtAndDocx() {
        val activity = startAsVip()
        val fragment = openResult(activity, page("ocr-export", "Hello World", "Scanner Test"))
        val documents = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!
        // Searches the app's external Documents folder and its subfolders for files with the given
        // extension.
        fun exported(ext: String) = documents.walkTopDown().filter { it.isFile && it.name.endsWith(ext) }.toList()

        fun exportAs(item: Int) {
            fragment.binding.actionExport.performClick()
            idle()
            // The export dialog's item id chooses the format.
            ShadowDialog.getLatestDialog().findViewById<View>(item).performClick()
        }
        exportAs(R.id.itemExportTxt)
        waitFor("a .txt is written") { exported(".txt").isNotEmpty() }
        // Exactly one .txt must exist; single() fails on zero or several.
        val txt = exported(".txt").single().readText()
        assertTrue(txt, txt.contains("Hello World") && txt.contains("Scanner Test"))
        // the .txt is shared through the chooser
        waitFor("the share chooser starts") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val shared = activity.contentResolver.openInputStream(stream)!!.reader().use { it.readText() }
        // The shared stream holds the same text as the written .txt.
        assertEquals(txt, shared)

        Thread.sleep(400)
        exportAs(R.id.itemExportWord)
        // The .docx counts only once it opens as a zip with word/document.xml, since the file can
        // exist before it is complete; runCatching turns a failed open into false.
        waitFor("a .docx is written") { exported(".docx").singleOrNull()?.let { f -> runCatching { ZipFile(f).use { it.getEntry("word/document.xml") != null } }.getOrDefault(false) } == true }
        val xml = ZipFile(exported(".docx").single()).use { zip ->
            zip.getInputStream(zip.getEntry("word/document.xml")).reader().readText()
        }
        // The Word body XML holds both recognised lines.
        assertTrue(xml, xml.contains("Hello World") && xml.contains("Scanner Test"))
    }

    @Test
    fun exportingAllPagesAsTxtZipsOneFilePerPage() {
        val activity = startAsVip()
        val first = page("ocr-zip-1", "Hello World")
        val second = page("ocr-zip-2", "Scanner Test")
        // Both pages are recognised in one call before the screen opens on the first of them.
        val recognised = run("recognition") { RecognizeController.recognizeImages(activity, listOf(first, second), "ENG", true) }
        assertTrue(recognised.toString(), recognised.isSuccess)
        FragmentTransitionManager.getDefault().start(AppHelper.newOcrResultFragment(listOf(first, second), 0, 0L, 4), 2, emptyList<String>())
        lateinit var fragment: OcrResultFragment
        // waitFor returns a Boolean here, so the fragment is kept in the lateinit from inside the
        // block.
        waitFor("the result screen shows") {
            val shown = activity.supportFragmentManager.fragments.filterIsInstance<OcrResultFragment>().firstOrNull()
            if (shown != null) fragment = shown
            shown?.view != null
        }
        val documents = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!
        fun zips() = documents.walkTopDown().filter { it.isFile && it.name.endsWith(".zip") }.toList()
        // Zips present before the export are subtracted so that only the new one is awaited.
        val before = zips()

        fragment.binding.actionExport.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.itemExportTxt).performClick()
        // Written once its end header reads (the file shows before the zip is closed).
        val written = waitFor("a .zip is written") { (zips() - before).singleOrNull()?.takeIf { runCatching { ZipFile(it).close() }.isSuccess } }
        val texts = ZipFile(written).use { zip ->
            zip.entries().toList().associate { it.name.substringAfterLast('/') to zip.getInputStream(it).reader().readText() }
        }
        // One text file per page, numbered from 1.
        assertEquals(setOf("page_1.txt", "page_2.txt"), texts.keys)
        assertTrue(texts.toString(), texts["page_1.txt"]!!.contains("Hello World") && texts["page_2.txt"]!!.contains("Scanner Test"))
    }

    @Test
    fun withTheServerQuotaUsedUpRecognitionStopsWithTheNoCountToast() {
        val activity = startAsVip()
        // a VIP account of its own, whose server quota (five recognitions) is used up
        run("sign-in") {
            val api = ApiRepository()
            api.fetchDetail("13900000055")
            api.loginWithCode("13900000055", StubServer.sentCode("13900000055")!!)
        }
        // Marks the token of the account signed in just above as paid on StubServer.
        StubServer.setPaid(AuthCache.getToken(), true)
        // Reloads the user so the app sees the paid state.
        run("user") { UserSession.loadActiveUser() }
        run("quota use") { ConfigRepositoryImpl().getOcrLimit2(5) }
        val page = page("ocr-quota", "Hello World")

        val result = run("recognition") { RecognizeController.recognizeFirstImage(activity, page, "ENG", true) }
        // Recognition fails with code 11 and stores nothing on the page.
        assertEquals(11, (result.value as Failure).code)
        assertNull(page.scanState.ocr)
        val toasts = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
            .mapNotNull { it.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() }
        assertTrue(toasts.toString(), toasts.contains("No OCR uses left"))
    }

    @Test
    fun theLanguageChosenForAPageIsTheOneItIsRecognisedIn() {
        val activity = startAsVip()
        val page = page("ocr-lang", "Hello World", "Scanner Test")
        val fragment = openResult(activity, page)

        // Tapping the language label opens the language settings screen.
        fragment.binding.textLang.performClick()
        lateinit var language: SettingOcrLangFragment
        waitFor("the language screen shows") {
            val shown = activity.supportFragmentManager.fragments.filterIsInstance<SettingOcrLangFragment>().firstOrNull()
            if (shown != null) language = shown
            shown?.view != null
        }
        val list = language.binding.recyclerView
        // The list is measured and laid out by hand at 1080x1920 so its rows get view holders;
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Finds the ENG row by OcrLang equality in the adapter's language list.
        val english = (list.adapter as settings.OcrLangAdapter).languages.indexOf(OcrLang("ENG"))
        list.findViewHolderForAdapterPosition(english)!!.itemView.performClick()
        idle()
        // Recognize again on the language screen recognises the page in the chosen language.
        language.binding.textRecognizeAgain.performClick()

        // Waits until both the stored language and the result screen's label have changed to
        // English.
        waitFor("the page is recognised again in English", seconds = 300) { page.scanState.ocr?.lang == "ENG" && fragment.binding.textLang.text.toString() == "English" }
        val text = fragment.binding.editText.text.toString()
        assertTrue(text, text.contains("Hello World"))
    }

    @Test
    fun aBlankPageGivesTheNoTextToast() {
        val activity = startAsVip()
        val page = page("ocr-blank")
        // A blank page still gives success, with false as the last argument.
        val result = run("recognition") { RecognizeController.recognizeImages(activity, listOf(page), "ENG", false) }
        assertTrue(result.toString(), result.isSuccess)
        // An empty word list is stored, unlike the quota and gate failures, which leave ocr null.
        assertEquals(emptyList<Any>(), page.scanState.ocr!!.words)
        val toasts = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
            .mapNotNull { it.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() }
        assertTrue(toasts.toString(), toasts.contains("No text recognized"))
    }

    @Test
    fun wordsStruckOnTheImageLeaveTheTextOneAfterTheOther() {
        val activity = startAsVip()
        val fragment = openResult(activity, page("ocr-strike", "Hello World", "Scanner Test"))
        val image = fragment.binding.imagePreview
        // A word struck on the image: the view flags it and reports the change (as its tap does;
        // the tiled image doesn't lay out its tiles under Robolectric, so the tap can't be aimed).
        fun strike(word: String) {
            image.ocrResult!!.words.map { it as app.sdk.OcrWord }.first { it.text == word }.deprecated = true
            image.onSelectWordsChanged!!.invoke()
            idle()
        }
        strike("Hello World")
        assertEquals("Scanner Test", fragment.binding.editText.text.toString())
        // the second strike too, though the text now differs from the recognised one
        strike("Scanner Test")
        // With both lines struck the editor is empty, and the select label changes to its cancel
        // text.
        assertEquals("", fragment.binding.editText.text.toString())
        assertEquals(activity.getString(R.string.select_all_cancel), fragment.binding.textSelect.text.toString())
    }

    /**
     * Reads the message text of each toast that has a view; mapNotNull drops toasts without one.
     */
    private fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        .mapNotNull { it.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() }

    @Test
    fun copyPutsThePageTextOnTheClipboard() {
        val activity = startAsVip()
        val fragment = openResult(activity, page("ocr-copy", "Hello World", "Scanner Test"))

        fragment.binding.actionCopy.performClick()
        idle()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val copied = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // The clipboard holds exactly the editor's text.
        assertEquals(fragment.binding.editText.text.toString(), copied)
        assertTrue(copied, copied.contains("Hello World") && copied.contains("Scanner Test"))
        assertTrue(toasts().toString(), toasts().contains("Text copied"))
    }

    @Test
    fun theParagraphToggleEndsTheLineThatRanOnIntoTheNext() {
        val activity = startAsVip()
        // the first line runs to the block's right edge, so with paragraphs on (the setting's
        // default) the next line continues it
        val fragment = openResult(activity, page("ocr-paragraph", "Hello World", "Test"))
        // With paragraphs on, the second line is joined to the first with a space.
        assertEquals("Hello World Test", fragment.binding.editText.text.toString())

        fragment.binding.actionParagraph.performClick()
        idle()
        // Toggling paragraphs off puts a line break between the two lines.
        assertEquals("Hello World\nTest", fragment.binding.editText.text.toString())
    }

    @Test
    fun showImageOpensTheRecognisedImageAboveTheTextAndHideImageClosesIt() {
        val activity = startAsVip()
        val fragment = openResult(activity, page("ocr-raw", "Hello World"))
        val check = fragment.binding.textRecognizeCheck
        val card = fragment.binding.framePreview
        // The image card is hidden when the screen opens.
        assertEquals(View.GONE, card.visibility)

        check.performClick()
        idle()
        // The first tap shows the card and switches the label to Hide image.
        assertEquals("Hide image", check.text.toString())
        assertEquals(View.VISIBLE, card.visibility)

        // a second tap counts once the double-tap timeout has passed; the card goes when the
        // closing animation ends
        check.performClick()
        idle()
        assertEquals("Show image", check.text.toString())
        assertEquals(View.GONE, card.visibility)
    }

    @Test
    fun selectAllStrikesEveryWordAndTheNextTapBringsThemBack() {
        val activity = startAsVip()
        // opened as the OCR page screen's Next opens it: with its title row
        val fragment = openResult(activity, page("ocr-select-all", "Hello World", "Scanner Test"), flags = 0)
        val select = fragment.binding.textSelect
        // flags = 0 opens the screen with its title row visible.
        assertEquals(View.VISIBLE, fragment.binding.linearTitle.visibility)
        assertEquals("Select all", select.text.toString())

        select.performClick()
        idle()
        // Select all strikes every word on the image, which empties the editor.
        assertTrue(fragment.binding.imagePreview.isAllSelected())
        assertEquals("", fragment.binding.editText.text.toString())
        assertEquals("Cancel selection", select.text.toString())

        // a second tap counts once the double-tap timeout has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        select.performClick()
        idle()
        val text = fragment.binding.editText.text.toString()
        // The second tap clears every strike, so both lines are back in the editor.
        assertTrue(text, text.contains("Hello World") && text.contains("Scanner Test"))
        assertEquals("Select all", select.text.toString())
    }

    @Test
    fun anUnpaidUsersRecognitionAsksTheGateAndClosedItRecognisesNothing() {
        val activity = startAsVip()
        // The account becomes unpaid after becoming VIP, and the reload below makes the app see
        // it.
        StubServer.setPaid(AuthCache.getToken(), false)
        run("user") { UserSession.loadActiveUser() }
        val page = page("ocr-gate", "Hello World")

        var result: app.core.Result<*>? = null
        // Launched directly rather than through run, which would block until the result while the
        // gate dialog is still waiting for an answer.
        activity.lifecycleScope.launch { result = RecognizeController.recognizeFirstImage(activity, page, "ENG", true) }
        // the OCR gate "1002-3-1" finds no VIP and offers the VIP page or a reward video
        waitFor("the gate offers VIP or an ad") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.linearJoinVip) != null } == true }
        // Closing the gate with imageClose declines both the VIP page and the video.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.imageClose).performClick()
        waitFor("the recognition ends") { result != null }
        // With the gate closed, recognition returns a failure and stores nothing on the page.
        assertTrue(result.toString(), !result!!.isSuccess)
        assertNull(page.scanState.ocr)
    }
}
