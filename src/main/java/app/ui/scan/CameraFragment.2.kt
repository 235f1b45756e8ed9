package app.ui.scan

import android.os.Build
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.checkBox
import app.compose2.roundedBackground
import app.modifier.simpleClickable
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.norvetor.scanner.R

/**
 * Paper-erase dialog: an illustration, a tip, a checkbox row and a confirm button
 * that reports the checkbox state to [onToggle].
 */
@Composable
fun PaperEraseDialog(
    modifier: Modifier = Modifier,
    onToggle: (Boolean) -> Unit = { }
){
    val context = LocalContext.current
    // Starts unchecked. Plain remember keeps it across recompositions but resets it when the
    // activity is recreated.
    val continue_anytime = remember { mutableStateOf(false) }
    // Image loader able to decode animated drawables on every API level
    val imageLoader = remember {
        // Remembered so the loader is built once, not rebuilt on every recomposition.
        ImageLoader.Builder(context)
            .components {
                // ImageDecoderDecoder relies on the platform ImageDecoder, which exists only from
                // API 28, so older devices fall back to Coil's GifDecoder for the animated
                // illustration.
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
    }

    // The clip comes after the background so children drawn inside it, such as the full-width
    // image, also get the 24dp rounded corners.
    Column(
        modifier = modifier.wrapContentHeight().roundedBackground(24.dp, color = Color.White).clip(RoundedCornerShape(24.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(
            model = R.drawable.img_paper_erase,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(15.dp))
        Text(
            text = stringResource(R.string.paper_erase_dialog_tips),
            color = Color(0xFF1A1A1A),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(22.dp))
        // The whole row toggles the flag, so tapping the label works like tapping the box.
        Row(
            modifier = Modifier.simpleClickable { continue_anytime.value = !continue_anytime.value },
            verticalAlignment = Alignment.CenterVertically
        ) {
            checkBox(continue_anytime.value) {
                continue_anytime.value = it
            }
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(R.string.paper_erase_dialog_checkbox_label),
                color = Color(0xFF666666),
                fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // onToggle fires only here, with the checkbox state at the moment of the tap. Closing the
        // dialog is left to the caller.
        Box(
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .fillMaxWidth()
                .height(44.dp)
                .roundedBackground(8.dp, color = colorResource(R.color.primary))
                .clip(RoundedCornerShape(8.dp))
                .clickable { onToggle(continue_anytime.value) },
            contentAlignment = Alignment.Center
        ){
            Text(
                text = stringResource(R.string.paper_erase_dialog_ok),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(modifier = Modifier.height(26.dp))
    }
}
