/*
 * Draws the small chip shown first in the lazy row of tags: an add icon and the localized tags
 * label, in a 20dp-high row with a translucent grey fill and a grey border, both rounded at 4dp.
 */
package app.ui.doc2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.image
import app.compose2.roundedBackground
import com.norvetor.scanner.R

object TagLabelItem {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier.height(20.dp)
                .let { roundedBackground(4f, it, Color(0x1A999999)) }
                .border(1.dp, Color(0xFF999999), RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            image(R.drawable.ic_add3)
            Spacer(Modifier.width(2.dp))
            // Kept to one line, so a longer translation is cut off rather than growing the 20dp
            // chip.
            Text(text = stringResource(R.string.tags), fontSize = 10.sp, color = Color(0xFF3A3E42), maxLines = 1)
        }
    }
}
