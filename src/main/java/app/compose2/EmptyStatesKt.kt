/*
 * Draws empty-list placeholders: a centered column with an image from a drawable resource, a 12 dp
 * gap and small hint-colored text. The two wrappers choose the drawable and string resource and
 * pass the caller's modifier through, one of them adding bottom padding first.
 */
package app.compose2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvetor.scanner.R

@Composable
fun NoDataMessage(
    @DrawableRes icon: Int,
    text: String,
    modifier: Modifier = Modifier,
) {
    // wrapContentSize is applied after the caller's modifier, so the column takes its content's
    // size and is centered in whatever space that modifier leaves.
    Column(
        modifier = modifier.wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        image(icon)

        Spacer(Modifier.height(12.dp))

        Text(
            text,
            fontSize = 12.sp,
            color = colorResource(R.color.textHint),
        )
    }
}

/**
 * Adds 60 dp of bottom padding before the caller's modifier reaches NoDataMessage, which
 * NoRecentFilesMessage does not do.
 */
@Composable
fun NoFilesMessage(modifier: Modifier = Modifier) =
    NoDataMessage(
        icon = R.drawable.ic_no_file,
        stringResource(R.string.noFile),
        modifier.padding(bottom = 60.dp),
    )

@Composable
fun NoRecentFilesMessage(modifier: Modifier = Modifier) =
    NoDataMessage(R.drawable.ic_no_recent_files, stringResource(R.string.no_recent_files), modifier)
