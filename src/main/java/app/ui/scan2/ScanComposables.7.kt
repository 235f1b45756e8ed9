package app.ui.scan2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.image
import app.compose2.roundedBackground

import com.norvetor.scanner.R

// Distance-course dialog: a card with a measurement image, three numbered steps
// and a confirm button.
@Composable
fun DistCourseDialog(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // The height is whatever the content needs, so longer localized step strings make the card
    // taller rather than being cut off.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .roundedBackground(24f, Color.White)
            .padding(horizontal = 24.dp, vertical = 26.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // FillWidth scales the image to the column's inner width, and wrapContentHeight lets its
        // height follow the image's aspect ratio.
        image(
            R.drawable.img_dist_measure,
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            contentScale = ContentScale.FillWidth,
        )
        Spacer(modifier = Modifier.height(13.dp))
        Row(horizontalArrangement = Arrangement.Start) {
            // The number and the step text are separate Texts in a Row, so a long step wraps
            // within the width left after the number and its wrapped lines stay indented past it.
            Text("1.", fontSize = 14.sp, color = colorResource(R.color.dialogContentText))
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                stringResource(R.string.distCourseStep1),
                fontSize = 14.sp,
                color = colorResource(R.color.dialogContentText)
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.Start) {
            Text("2.", fontSize = 14.sp, color = colorResource(R.color.dialogContentText))
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                stringResource(R.string.distCourseStep2),
                fontSize = 14.sp,
                color = colorResource(R.color.dialogContentText)
            )
        }
        Spacer(modifier = Modifier.height(13.dp))
        Row(horizontalArrangement = Arrangement.Start) {
            Text("3.", fontSize = 14.sp, color = colorResource(R.color.dialogContentText))
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                stringResource(R.string.distCourseStep3),
                fontSize = 14.sp,
                color = colorResource(R.color.dialogContentText)
            )
        }
        Spacer(modifier = Modifier.height(28.dp))
        // clip comes before clickable so the press ripple is cut to the 8dp rounded corners
        // instead of filling the square bounds.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .height(44.dp)
                .roundedBackground(8f, colorResource(R.color.primary))
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Text(stringResource(R.string.iSee), fontSize = 18.sp, color = Color.White)
        }
        Spacer(modifier = Modifier.height(1.dp))
    }
}
