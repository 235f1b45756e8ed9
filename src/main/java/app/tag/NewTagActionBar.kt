/*
 * Draws a clickable "new" label in a row that asks the tags screen state to create a tag.
 */
package app.tag

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import com.norvetor.scanner.R

class NewTagActionBar(private val owner: TagsScreenState) {

	@Composable
	operator fun RowScope.invoke() = Text(
		text = stringResource(R.string.new_),
		modifier = Modifier.clickable(onClick = owner::createTag).padding(horizontal = 8.dp, vertical = 4.dp),
		color = Color.Black,
		fontSize = 16.sp,
		fontWeight = FontWeight.Medium
	)
}
