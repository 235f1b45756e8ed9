package app.ui.scan2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvetor.scanner.R

/**
 * Card listing four quality levels, each label beside its hint, with a centred OK button that
 * calls onClick. By default the button does nothing. Any outer sizing or placement comes from the
 * caller's modifier.
 */
@Composable
fun HDTipsDialog(modifier: Modifier = Modifier, onClick: () -> Unit = NoOpAction) {
    // The background comes before the padding, so the white rounded card also covers the 24dp side
    // and 26dp top and bottom insets.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .wrapContentHeight()
            .background(color = Color.White, shape = RoundedCornerShape(24.dp))
            .padding(horizontal = 24.dp, vertical = 26.dp)
    ) {
        Text(
            text = stringResource(id = R.string.capture_quality),
            color = colorResource(id = R.color.text1),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(34.dp))
        // Each row pairs a label with its hint. The other three rows repeat this layout, so a
        // spacing or style change must be made in all four.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.hd1),
                color = Color.Black,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.width(17.dp))
            // The 0.6 alpha applies on top of the text1 colour, so the hint looks lighter than the
            // bold title, which uses the same colour.
            Text(
                text = stringResource(id = R.string.hd1_tips),
                modifier = Modifier.alpha(0.6f),
                color = colorResource(id = R.color.text1),
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.hd2),
                color = Color.Black,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.width(17.dp))
            Text(
                text = stringResource(id = R.string.hd2_tips),
                modifier = Modifier.alpha(0.6f),
                color = colorResource(id = R.color.text1),
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.hd3),
                color = Color.Black,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.width(17.dp))
            Text(
                text = stringResource(id = R.string.hd3_tips),
                modifier = Modifier.alpha(0.6f),
                color = colorResource(id = R.color.text1),
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.hd4),
                color = Color.Black,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.width(17.dp))
            Text(
                text = stringResource(id = R.string.hd4_tips),
                modifier = Modifier.alpha(0.6f),
                color = colorResource(id = R.color.text1),
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(40.dp))
        // Padding comes before width, so the Box takes 216dp (196 + 2 × 10). The background, clip
        // and click area cover only the inner 196 × 48dp. The clip sits before clickable so the
        // press ripple keeps the rounded corners.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 10.dp)
                .width(196.dp)
                .height(48.dp)
                .background(color = colorResource(id = R.color.primary), shape = RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .clickable {
                    onClick()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.ok2),
                color = Color.White,
                fontSize = 18.sp
            )
        }
    }
}

/**
 * A single object, so the default onClick is the same instance on every call.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
