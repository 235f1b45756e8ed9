/*
 * Draws a tools screen from two composables. ToolsScreen puts ToolsScreenContent inside a
 * full-width, light-grey ConstraintLayout whose constraints come from UiLambda.HOME_CONSTRAINTS.
 * ToolGroup shows a titled section above a four-column lazy grid. HomeGridLambda fills that grid
 * from the list and a click handler.
 */
package app.model

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import app.ui.home2.HomeGridLambda
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.thumbnail.UiLambda
import app.compose2.ToolColors

@Composable
fun ToolsScreen(state: ProductGroups) {
    // The constraints are built once here as a ConstraintSet and handed to the layout, not
    // declared inline in its content.
    val constraints = ConstraintSet { UiLambda.HOME_CONSTRAINTS.applyConstraints(this) }
    val colorMask = Color(0xFFFAFAFA)
    val composed = Modifier.fillMaxWidth().background(colorMask)
    ConstraintLayout(constraints, modifier = composed) {
        ToolsScreenContent(state)
    }
}

@Composable
fun ToolGroup(title: String, list: List<Any>, modifier: Modifier = Modifier, onToolClick: ((Any) -> Unit)? = null) {
    val dp = 24.dp
    // The 24 dp top padding is the same value used below as the title's start inset.
    val modified = modifier.fillMaxWidth().padding(top = dp, bottom = 22.dp)
    Column(modifier = modified, verticalArrangement = Arrangement.Top) {
        val padding = Modifier.padding(start = dp, bottom = 16.dp)
        val color = ToolColors.ColorSlate
        val fontSize = 17.sp
        Text(text = title, modifier = padding, color = color, fontSize = fontSize)
        // Fixed(4) always gives four equal-width columns whatever the screen width.
        val columns = GridCells.Fixed(4)
        val padding2 = Modifier.padding(horizontal = 10.dp)
        val spaceArrangement = Arrangement.spacedBy(20.dp)
        // A null onToolClick becomes an empty lambda, so HomeGridLambda always gets a handler.
        val content: LazyGridScope.() -> Unit = { HomeGridLambda(0, 1, list, onToolClick ?: {}).invoke(this) }
        LazyVerticalGrid(columns = columns, modifier = padding2, verticalArrangement = spaceArrangement, content = content)
    }
}
