package app.ui.cert

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import com.norvetor.scanner.R
import app.compose2.primaryTextButton

/**
 * "Complete" button shown in the action bar.
 */
fun CertProcState.completeButtonContent(): @Composable RowScope.() -> Unit = {
        primaryTextButton(
            text = stringResource(R.string.complete),
            modifier = Modifier.height(32.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            shape = RoundedCornerShape(6.dp),
            horizontalPadding = 18.dp,
            onClick = remember(this@completeButtonContent) { CertActionRef(this@completeButtonContent, 1) }
        )
}
