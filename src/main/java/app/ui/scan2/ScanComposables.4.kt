package app.ui.scan2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import app.compose2.ComposeHelpers
import com.norvetor.scanner.R

/**
 * Stateless: the dialog keeps no selection of its own, so the highlight moves only when the caller
 * passes the new index back as selectedIndex.
 */
object ScanComposables {

    // Dialog for picking a certificate type; the chosen type is reported through onSelect.
    @Composable
    fun CertDialog(
        modifier: Modifier = Modifier,
        selectedIndex: Int = 1,
        onSelect: (Int) -> Unit = {},
        onMakeNow: () -> Unit = {},
    ) {
        // The padding comes after the background, so it acts as inner padding and the white fill
        // covers it.
        val container = ComposeHelpers.roundedBackground(
            24f, modifier.wrapContentHeight(), Color(0xFFFFFFFF)
        ).padding(horizontal = (20.dp), vertical = (26.dp))
        Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = container) {
            Text(stringResource(R.string.cert_dialog_title), fontSize = 18.sp, fontWeight = FontWeight.Bold, color = colorResource(R.color.text1))
            Spacer(modifier = Modifier.height((12.dp)))
            // Height is capped at 14 to 28 dp, which is one or two lines at the 14 sp line height.
            // Longer tips text gets cut off.
            Box(Modifier.heightIn(min = 14.dp, max = 28.dp)) {
                Text(stringResource(R.string.cert_dialog_tips), fontSize = 10.sp, color = Color(0xFF838992), lineHeight = 14.sp)
            }
            Spacer(modifier = Modifier.height((12.dp)))
            // The grid scrolls once its content is taller than 240 dp. Types are numbered 1 to 7,
            // so a selectedIndex outside that range highlights nothing.
            Column(
                modifier = Modifier.heightIn(min = 200.dp, max = 240.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top
            ) {
                Row(Modifier.fillMaxWidth().wrapContentHeight(), horizontalArrangement = Arrangement.Start) {
                    DialogMenuItem(iconRes = R.drawable.ic_card_1, text = stringResource(R.string.cert_idcard), selected = selectedIndex == 1, modifier = (Modifier.weight(1f)), onClick = { onSelect(1) })
                    Spacer(Modifier.width((10.dp)))
                    DialogMenuItem(iconRes = R.drawable.ic_card_2, text = stringResource(R.string.cert_household), selected = selectedIndex == 2, modifier = (Modifier.weight(1f)), onClick = { onSelect(2) })
                    Spacer(Modifier.width((10.dp)))
                    DialogMenuItem(iconRes = R.drawable.ic_card_3, text = stringResource(R.string.cert_passport), selected = selectedIndex == 3, modifier = (Modifier.weight(1f)), onClick = { onSelect(3) })
                }
                Spacer(Modifier.height((12.dp)))
                Row(Modifier.fillMaxWidth().wrapContentHeight(), horizontalArrangement = Arrangement.Start) {
                    DialogMenuItem(iconRes = R.drawable.ic_card_4, text = stringResource(R.string.cert_drive), selected = selectedIndex == 4, modifier = (Modifier.weight(1f)), onClick = { onSelect(4) })
                    Spacer(Modifier.width((10.dp)))
                    DialogMenuItem(iconRes = R.drawable.ic_card_5, text = stringResource(R.string.cert_bank), selected = selectedIndex == 5, modifier = (Modifier.weight(1f)), onClick = { onSelect(5) })
                    Spacer(Modifier.width((10.dp)))
                    DialogMenuItem(iconRes = R.drawable.ic_card_6, text = stringResource(R.string.cert_business), selected = selectedIndex == 6, modifier = (Modifier.weight(1f)), onClick = { onSelect(6) })
                }
                Spacer(Modifier.height((12.dp)))
                Row(Modifier.fillMaxWidth().wrapContentHeight(), horizontalArrangement = Arrangement.Start) {
                    DialogMenuItem(iconRes = R.drawable.ic_card_7, text = stringResource(R.string.cert_one_page), selected = selectedIndex == 7, modifier = (Modifier.weight(1f)), onClick = { onSelect(7) })
                    Spacer(Modifier.width((10.dp)))
                    // The empty weighted spacers fill the two unused cells, so the lone item keeps
                    // one-third of the width like the items in the rows above.
                    Spacer(modifier = Modifier.weight(1f))
                    Spacer(Modifier.width((10.dp)))
                    Spacer(modifier = Modifier.weight(1f))
                }
                Spacer(Modifier.height((12.dp)))
            }
            Spacer(Modifier.height((10.dp)))
            val buttonModifier = ComposeHelpers.roundedBackground(8f, Modifier.padding(horizontal = (10.dp)).fillMaxWidth().height((44.dp)), colorResource(R.color.primary))
            // The clip comes before clickable so the press indication stays within the 8 dp
            // rounded corners.
            Box(buttonModifier.clip(RoundedCornerShape((8.dp))).clickable { onMakeNow() }, contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.make_it_now), fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color.White)
            }
        }
    }

}
