/*
 * The lazy row's items are built from the tags state. Because tags.value is read inside the
 * builder, a shorter list written into the state, as ConvertWorker writes, rebuilds the row with
 * fewer chips.
 */
package app.ui.doc2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.dao.Tag
import com.norvetor.scanner.R

/**
 * The more sheet's tag row (TagChipsLayout): one small chip per tag of the document; a document
 * without tags shows one "Add tags" chip, so the row can still be tapped.
 */
class TagRowContent(private val tags: MutableState<List<Tag?>?>, private val kind: Int) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Both a null list and null entries are dropped. For example, [null, tagA] shows one chip,
        // and a null list counts as empty.
        val list = tags.value.orEmpty().filterNotNull()
        if (list.isEmpty()) {
            scope.item { TagRowChip(stringResource(R.string.add_tags)) }
        } else {
            // Items are identified by index, so each chip shows the tag at that position of the
            // filtered list.
            scope.items(list.size) { TagRowChip(list[it].text) }
        }
    }
}

@androidx.compose.runtime.Composable
private fun TagRowChip(text: String) {
    // The height is fixed at 20 dp with a 0.5 dp grey border. The 4 dp end padding sits outside
    // the border and spaces the chips apart. The 6 dp horizontal padding sits inside it.
    Box(
        Modifier.padding(end = 4.dp).height(20.dp)
            .border(0.5.dp, Color(0xFF999999), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Limited to one line, so a long tag name is cut off instead of making the chip taller.
        Text(text, fontSize = 10.sp, maxLines = 1, color = Color(0xFF999999))
    }
}
