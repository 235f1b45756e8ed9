/*
 * Renders the crop screen's bold "next" text button inside a row. Clicking it sends
 * CropActionRef(host, 1), which ties the button to the given CropState.
 */
package app.crop

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.primaryTextButton
import com.norvetor.scanner.R

internal class NextButtonLambda(private val host: CropState) {

    @Composable
    operator fun invoke(scope: RowScope) {
        val text = stringResource(R.string.next)
        // The RowScope argument is not used. The button's size within the row comes only from its
        // fixed 32 dp height and 18 dp horizontal padding.
        primaryTextButton(
            text = text,
            modifier = Modifier.height(32.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            shape = RoundedCornerShape(6.dp),
            horizontalPadding = 18.dp,
            onClick = CropActionRef(host, 1),
        )
    }
}
