/*
 * Draws a tappable search hint: a full-width, 44 dp tall rounded box holding a search icon and the
 * search string. It is not a text input and only reports taps through onClick.
 */
package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvetor.scanner.R

@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    onClick: (() -> Unit)? = null
) {
    // Padding comes before background and clickable, so the 20 dp side margins and 12 dp top and
    // bottom margins lie outside both the fill and the touch area. A 40 dp corner radius exceeds
    // half the 44 dp height, so the ends are fully round. When onClick is null, the box still
    // reacts to taps but does nothing.
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 12.dp)
            .fillMaxWidth()
            .height(44.dp)
            .background(backgroundColor, RoundedCornerShape(40.dp))
            .clickable { onClick?.invoke() },
        contentAlignment = Alignment.CenterStart
    ) {
        image(
            resId = R.drawable.ic_search_hint,
            modifier = Modifier.padding(start = 12.dp),
        )
        // The 48 dp start inset leaves room for the icon placed at 12 dp.
        Text(
            text = stringResource(id = R.string.search),
            modifier = Modifier.padding(start = 48.dp),
            color = Color(0xFF999999),
            fontSize = 15.sp
        )
    }
}
