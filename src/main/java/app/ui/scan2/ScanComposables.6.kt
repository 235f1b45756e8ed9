package app.ui.scan2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvetor.scanner.R

// Dialog for choosing the kind of object to count; [selected] is the chosen kind, 1 to 6.
@Composable
fun CountDialog(
    modifier: Modifier = Modifier,
    selected: Int = 1,
    onSelect: (Int) -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // padding follows background, so the white rounded area includes the 20dp by 26dp inset.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(24.dp))
            .padding(horizontal = 20.dp, vertical = 26.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.count_dialog_title),
            color = colorResource(R.color.text1),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(12.dp))
        // The fixed 28dp height fits two lines at 14sp line height, so the menu rows don't shift
        // with tip length. A longer tip gets no extra room.
        Box(Modifier.height(28.dp)) {
            Text(
                stringResource(R.string.count_dialog_tips),
                color = Color(0xFF838992),
                fontSize = 10.sp,
                lineHeight = 14.sp,
            )
        }
        Spacer(Modifier.height(16.dp))
        // weight(1f) on each item shares the width left after the 10dp spacers equally among the
        // three.
        Row(Modifier
            .fillMaxWidth()
            .wrapContentHeight()) {
            // Highlight comes only from [selected]. Tapping just calls onSelect, so the caller
            // must pass the new value back or nothing visibly changes. A value outside 1 to 6
            // highlights no item.
            DialogMenuItem(R.drawable.ic_count_1, stringResource(R.string.count_tablet), Modifier.weight(1f), selected == 1,
                horizontalPadding = 10.dp, verticalPadding = 6.dp, onClick = { onSelect(1) }
            )
            Spacer(Modifier.width(10.dp))
            DialogMenuItem(R.drawable.ic_count_2, stringResource(R.string.count_tube), Modifier.weight(1f), selected == 2,
                horizontalPadding = 10.dp, verticalPadding = 6.dp, onClick = { onSelect(2) })
            Spacer(Modifier.width(10.dp))
            DialogMenuItem(R.drawable.ic_count_3, stringResource(R.string.count_wood), Modifier.weight(1f), selected == 3,
                horizontalPadding = 10.dp, verticalPadding = 6.dp, onClick = { onSelect(3) }
            )
        }
        Spacer(Modifier.height(12.dp))
        Row(Modifier
            .fillMaxWidth()
            .wrapContentHeight()) {
            DialogMenuItem(R.drawable.ic_count_4, stringResource(R.string.count_coin), Modifier.weight(1f), selected == 4,
                horizontalPadding = 10.dp, verticalPadding = 6.dp, onClick = { onSelect(4) }
            )
            Spacer(Modifier.width(10.dp))
            DialogMenuItem(R.drawable.ic_count_5, stringResource(R.string.count_box), Modifier.weight(1f), selected == 5,
                horizontalPadding = 10.dp, verticalPadding = 6.dp, onClick = { onSelect(5) }
            )
            Spacer(Modifier.width(10.dp))
            DialogMenuItem(R.drawable.ic_count_6, stringResource(R.string.count_round), Modifier.weight(1f), selected == 6,
                horizontalPadding = 10.dp, verticalPadding = 6.dp, onClick = { onSelect(6) }
            )
        }
        Spacer(Modifier.height(40.dp))
        Box(
            Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth()
                .height(44.dp)
                .background(colorResource(R.color.primary), RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .clickable { onConfirm() },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                stringResource(R.string.ok),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
