package app.home

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals

/** The Compose nodes (merged, as a user sees them) of the shown Compose views under [view]: a hidden tab's don't count. */
internal fun shownNodes(view: View): List<SemanticsNode> = when {
    !view.isShown -> emptyList()
    view is ViewRootForTest -> all(view.semanticsOwner.rootSemanticsNode)
    view is ViewGroup -> (0 until view.childCount).flatMap { shownNodes(view.getChildAt(it)) }
    else -> emptyList()
}

private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

private fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text)

/** The one shown node holding [text]. */
internal fun shownNode(view: View, text: String): SemanticsNode {
    val nodes = shownNodes(view).filter { text in it.texts() }
    assertEquals("\"$text\" on screen", 1, nodes.size)
    return nodes[0]
}

/** Taps the shown node holding [text] (its own click, as a tap on it runs). */
internal fun tap(view: View, text: String) {
    shownNode(view, text).config[SemanticsActions.OnClick].action!!.invoke()
}
