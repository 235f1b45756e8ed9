/*
 * Starts the launcher activity under Robolectric with native graphics against the stub backend,
 * lets the main looper run, then reports what is on screen. The test itself drives every step.
 * printFragments walks the visible fragment tree. texts walks each shown window root and hands
 * Compose roots to composeTexts. The same roots are then painted into one bitmap, the decor first
 * and each other window over a dimmed backdrop, and saved as PNG.
 */
package app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`):
 * starts MainActivity by the launcher intent, runs the main looper, prints the fragments shown and
 * the text on screen (dialogs included), and writes target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("Backend (stub): " + app.backend.StubServer.start())
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("Application: ${context.javaClass.name}")
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(context, MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Each step moves the main looper's clock 100 ms and runs what falls due, so the
        // start.seconds default of 4 gives 40 steps; a missing or unparseable property falls back
        // to 4.
        repeat(Integer.getInteger("start.seconds", 4) * 10) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
        println("Fragments shown:")
        printFragments(activity.supportFragmentManager, "  ")
        val global = WindowManagerGlobal.getInstance()
        // All window roots are taken so that dialogs count beside the decor; only shown ones are
        // kept, for both the text and the picture.
        val roots = global.viewRootNames.map { global.getRootView(it) }.filter { it.isShown }
        println("Text on screen:")
        roots.forEach { root -> texts(root).forEach { println("  $it") } }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Sorting on the boolean puts the decor (false) before every other root (true); the sort
        // is stable, so the others keep their listed order.
        roots.sortedBy { it !== decor }.forEach { root ->
            if (root !== decor) canvas.drawColor(0x99000000.toInt())
            canvas.save()
            // Centres a smaller window on the decor: a 1080-wide decor and an 800-wide dialog give
            // an x offset of 140. Save and restore keep the shift from reaching the next root.
            if (root !== decor) canvas.translate((decor.width - root.width) / 2f, (decor.height - root.height) / 2f)
            root.draw(canvas)
            canvas.restore()
        }
        val out = File("target/screenshots/start.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
    }

    private fun printFragments(fm: FragmentManager, indent: String) {
        fm.fragments.filter { it.isVisible }.forEach { f: Fragment ->
            println("$indent${f.javaClass.name}")
            printFragments(f.childFragmentManager, "$indent  ")
        }
    }

    /**
     * Compose roots are tested before ViewGroup because their text lives in semantics, not in
     * child TextViews. A hidden view drops its whole subtree, and blank text is skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { composeTexts(it) }
}
