/*
 * Builds the Compose UI for a membership purchase page: a full-screen scrolling area with a fixed
 * top bar and a bottom buy footer, plus reusable payment-method buttons, plan cards and an
 * agreement confirmation dialog. JoinVipScreen reads PaymentState to choose the top-bar icon. It
 * passes the same state to JoinVipContent, which is placed by MineConstraintSet, and to the buy
 * button's click action. The footer and the dialog each build an AnnotatedString whose link spans
 * carry string annotations tagged VipService and VipAutoRenewal, and they pass that same string to
 * their click handler. PayButton and PlanItem get selection only as a flag, which changes their
 * colors, border and icons.
 */
package app.ui.mine2

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet

import app.compose2.ActionBarHeight
import app.compose2.IconSize
import app.compose2.ComposeHelpers
import app.compose2.MediumText
import app.compose2.ToolColors
import app.compose2.image
import app.data.http.Plan
import app.export.BackPressHandler
import app.ui.mine.JoinVipFragment
import app.util3.topBarPadding

import com.norvetor.scanner.R

import java.util.Locale

/**
 * The screen relies on Box drawing its children in declaration order, so the scrolling content
 * comes first and the top bar and footer are painted over it.
 */
@Composable
internal fun JoinVipScreen(paymentState: PaymentState) {
    // Used for both the scroll area's bottom padding and the footer's height, so the last scrolled
    // content can move fully above the footer that covers the bottom edge.
    val footerHeight = 100.dp
    // The gradient offsets are in pixels along the vertical axis. With stops at 0 and 0.14 of the
    // 0..812 span, the warm top color changes into the dark one within about the first 114 px, and
    // the dark color holds below that.
    Box(
        modifier = Modifier
            .background(
                Brush.linearGradient(
                    colorStops = *arrayOf(
                        0f to Color(0xFF41241C),
                        0.14f to Color(0xFF13161B)
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(0f, 812f)
                )
            )
            .fillMaxSize()
    ) {
        // JoinVipContent is placed by constraints derived from MineConstraintSet, inside an area
        // that scrolls vertically and stops short of the footer.
        val constraintSet = ConstraintSet(MineConstraintSet)
        ConstraintLayout(
            constraintSet,
            modifier = Modifier
                .padding(bottom = footerHeight)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            JoinVipContent(paymentState)
        }
        Row(
            modifier = Modifier
                .topBarPadding()
                .height(ActionBarHeight)
                .padding(horizontal = 12.dp)
        ) {
            val backDispatcher = LocalOnBackPressedDispatcherOwner.current
            // Once paymentState.agreed is true, the icon switches from ic_back to ic_close, and
            // both icons keep the same back-press click action.
            val iconRes = if (paymentState.agreed) R.drawable.ic_close else R.drawable.ic_back
            image(
                iconRes,
                Modifier
                    .size(IconSize)
                    .clickable(onClick = BackPressHandler(backDispatcher, 2))
                    .padding(7.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
        // The footer is pinned to the bottom of the Box at a fixed 100dp height, with only its top
        // corners rounded to 24dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(footerHeight)
                .align(Alignment.BottomCenter)
                .background(Color(0xFF272B33), RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .padding(start = 20.dp, top = 12.dp, end = 20.dp)
        ) {
            // Modifier order matters here. The background paints the rounded gradient, clip then
            // keeps the ripple inside the 24dp shape, and padding comes after clickable so the
            // whole 48dp pill takes taps while only the label is inset.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(
                        brush = Brush.linearGradient(
                            colorStops = *arrayOf(
                                0f to Color(0xFFD27051),
                                1f to Color(0xFFAB3D3D)
                            ),
                            start = Offset(0f, 0f),
                            end = Offset(335f, 48f)
                        ),
                        shape = RoundedCornerShape(24.dp)
                    )
                    .clip(RoundedCornerShape(24.dp))
                    .clickable(
                        interactionSource = null,
                        indication = ripple(),
                        onClick = DialogActionRef(paymentState, 1)
                    )
                    .padding(horizontal = 18.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.buyNow),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Only text appended between a pushStringAnnotation and its pop carries the tag, so
            // taps on the grey lead-in or the joining text find no annotation.
            // VipAnnotationClickHandler receives this exact string so it can read those tags.
            val annotated = AnnotatedString.Builder().apply {
                withStyle(SpanStyle(color = Color(0xFF666666), fontSize = 12.sp)) {
                    append(stringResource(R.string.vip_agreement_agree))
                }
                pushStringAnnotation("VipService", "https://app.example/m/vip.html")
                withStyle(SpanStyle(color = Color(0xFFCCCCCC), fontSize = 12.sp)) {
                    append(stringResource(R.string.vip_agreement_service))
                }
                pop()
                withStyle(SpanStyle(color = Color(0xFF666666), fontSize = 12.sp)) {
                    append(stringResource(R.string.and_he))
                }
                pushStringAnnotation("VipAutoRenewal", "https://app.example/m/renewal.html")
                withStyle(SpanStyle(color = Color(0xFFCCCCCC), fontSize = 12.sp)) {
                    append(stringResource(R.string.vip_agreement_auto_renewal))
                }
                pop()
            }.toAnnotatedString()
            ClickableText(
                text = annotated,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .align(Alignment.CenterHorizontally),
                onClick = VipAnnotationClickHandler(annotated)
            )
        }
    }
}

@Composable
fun PayButton(
    text: String,
    iconRes: Int,
    modifier: Modifier = Modifier,
    selected: Boolean = false
) {
    // colorArgb is passed as a Long, because hex literals above Int range such as 0xFF272B33 are
    // typed as Long in Kotlin.
    Row(
        modifier = ComposeHelpers.roundedBackground(
            cornerRadius = 20f,
            modifier = modifier.height(40.dp),
            colorArgb = if (selected) 0xFF272B33 else 0xFF181B21
        ).padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unselected buttons dim the icon to 60% alpha and grey out the label.
        image(iconRes, Modifier.size(24.dp), alpha = if (selected) 1f else 0.6f)
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            color = if (selected) Color.White else Color(0xFF999999),
            fontSize = 14.sp,
            maxLines = 1
        )
        // Only on the selected button does the weighted Spacer push the green check icon to the
        // end edge; unselected rows simply end after the label.
        if (selected) {
            Spacer(modifier = Modifier.weight(1f))
            image(R.drawable.ic_yes_green2, Modifier.padding(end = 12.dp).size(16.dp))
        }
    }
}

/**
 * The Column's 10dp top padding leaves a band inside the outer Box, and the badge drawn after the
 * Column overlaps the card's upper edge through that band.
 */
@Composable
fun PlanItem(
    plan: Plan,
    modifier: Modifier = Modifier,
    selected: Boolean = false
) {
    val borderModifier = if (selected) {
        Modifier.border(
            2.dp,
            Brush.linearGradient(
                colorStops = *arrayOf(
                    0f to Color(0xFFE4BB94),
                    1f to Color(0xFF865050)
                ),
                start = Offset(0f, 0f),
                end = Offset(0f, 106f)
            ),
            RoundedCornerShape(12.dp)
        )
    } else {
        Modifier
    }
    val textColor = if (selected) Color(0xFFFFF0BB) else Color(0xFFCCCCCC)
    val cycle = plan.cycle.lowercase(Locale.ROOT)
    val cycle2 = cycle.lowercase(Locale.ROOT)
    // A plan shows its first-period price instead of its regular price only when period is 4 and
    // dirty is false. For example, period 4, dirty false, firstPrice 1 and price 30 shows 1 and
    // gets the tag1 badge whatever the cycle is.
    val showOriginal = plan.period == 4 && !plan.dirty
    val priceValue = if (showOriginal) plan.firstPrice else plan.price
    // Badge choice checks showOriginal first, then a cycle of "year" in any case (for example
    // "Year"), then "perpetual". Any other cycle gives icon 0 and empty text, so the badge block
    // further down is skipped.
    val badgeIcon = when {
        showOriginal -> R.drawable.img_vip_tag1
        cycle2 == "year" -> R.drawable.img_vip_tag1
        cycle2 == "perpetual" -> R.drawable.img_vip_tag2
        else -> 0
    }
    val badgeText = when {
        showOriginal -> stringResource(R.string.vip_tag1)
        // "42%" is passed as the format argument of vip_tag3 and is the same for every yearly
        // plan.
        cycle2 == "year" -> stringResource(R.string.vip_tag3, "42%")
        cycle2 == "perpetual" -> stringResource(R.string.vip_tag2)
        else -> ""
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .background(Color(0xFF1C1F25), RoundedCornerShape(12.dp))
                .then(borderModifier)
                .height(106.dp)
        ) {
            // Long plan names are centered without inset, short ones start-aligned
            val titleStart: Dp
            // Length counts the characters of plan.plan. For example, "Premium" (7) is centered
            // with no inset, while "Pro" (3) starts 12dp in.
            val titleAlign: TextAlign
            if (plan.plan.length > 5) {
                titleStart = 0.dp
                titleAlign = TextAlign.Center
            } else {
                titleStart = 12.dp
                titleAlign = TextAlign.Start
            }
            // A first-period plan gets a fixed escaped literal as its title only when quantity is
            // 7 and cycle is "day". Other first-period plans show the formatted priceValue
            // followed by an escaped suffix, and regular plans show plan.plan unchanged.
            val title = if (showOriginal) {
                if (plan.quantity == 7) {
                    if (cycle == "day") "3\u5929\u4e13\u4e1a\u7248\u8bd5\u7528" else JoinVipFragment.decimalFormat.format(priceValue) + "\u5143\u8bd5\u7528"
                } else {
                    JoinVipFragment.decimalFormat.format(priceValue) + "\u5143\u8bd5\u7528"
                }
            } else {
                plan.plan
            }
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = titleStart, top = 24.dp),
                color = textColor,
                fontSize = 14.sp,
                textAlign = titleAlign,
                overflow = TextOverflow.Clip,
                maxLines = 1
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 16.dp, end = 12.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // The escaped symbol span is 16sp, and bold only when the card is unselected. The
                // number inherits the Text's 24sp bold, so the symbol sits smaller beside the
                // amount.
                val annotated = AnnotatedString.Builder().apply {
                    withStyle(SpanStyle(fontSize = 16.sp, fontWeight = if (selected) FontWeight.Normal else FontWeight.Bold)) {
                        append("\u00a5")
                    }
                    append(JoinVipFragment.decimalFormat.format(priceValue))
                }.toAnnotatedString()
                Text(
                    text = annotated,
                    modifier = Modifier.alignByBaseline(),
                    color = textColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 32.sp
                )
            }
        }
        // Both checks must pass before the overlay is drawn: an icon of 0 or an empty text means
        // no badge.
        if (badgeIcon != 0 && badgeText.isNotEmpty()) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // This Box stacks the 20dp-high tag image and its text at the same center, so the
                // text is drawn on top of the image.
                image(badgeIcon, Modifier.height(20.dp))
                Text(
                    text = badgeText,
                    color = Color(0xFFFFF2CF),
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Both callbacks default to shared lambdas. onAgree is wired only to the buy button, while
 * onDismiss is used by the close icon and is also handed to the link click handler.
 */
@Composable
fun VipAgreementDialog(
    onAgree: () -> Unit = EmptyUnitLambda,
    onDismiss: () -> Unit = NoOpUnitLambda
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        image(
            R.drawable.ic_close2,
            Modifier
                .size(32.dp)
                .align(Alignment.End)
                .clickable(onClick = onDismiss)
        )
        Spacer(modifier = Modifier.height(13.dp))
        Column(
            modifier = Modifier
                .background(ToolColors.ColorWhite, RoundedCornerShape(24.dp))
                .padding(start = 24.dp, top = 40.dp, end = 24.dp, bottom = 24.dp)
        ) {
            // Uses the same tagged-link layout as the footer, but in dark 17sp text with
            // underlined links. It ends with an escaped separator and the ensure-buy sentence,
            // which sit outside any annotation.
            val annotated = AnnotatedString.Builder().apply {
                withStyle(SpanStyle(color = Color(0xFF1A1A1A), fontSize = 17.sp)) {
                    append(stringResource(R.string.vip_agreement_agreed))
                }
                pushStringAnnotation("VipService", "https://app.example/m/vip.html")
                withStyle(SpanStyle(color = Color(0xFF1A1A1A), fontSize = 17.sp, textDecoration = TextDecoration.Underline)) {
                    append(stringResource(R.string.vip_agreement_service))
                }
                pop()
                withStyle(SpanStyle(color = Color(0xFF1A1A1A), fontSize = 17.sp)) {
                    append(stringResource(R.string.and_he))
                }
                pushStringAnnotation("VipAutoRenewal", "https://app.example/m/renewal.html")
                withStyle(SpanStyle(color = Color(0xFF1A1A1A), fontSize = 17.sp, textDecoration = TextDecoration.Underline)) {
                    append(stringResource(R.string.vip_agreement_auto_renewal))
                }
                pop()
                withStyle(SpanStyle(color = Color(0xFF1A1A1A), fontSize = 17.sp)) {
                    append("\uff0c" + stringResource(R.string.vip_agreement_ensure_buy))
                }
            }.toAnnotatedString()
            ClickableText(
                text = annotated,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = TextStyle(lineHeight = 28.sp),
                onClick = VipLinkClickHandler(annotated, onDismiss)
            )
            Spacer(modifier = Modifier.height(40.dp))
            Box(
                modifier = ComposeHelpers.roundedBackground(
                    cornerRadius = 24f,
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth(),
                    colorArgb = ToolColors.ColorSlate.toArgb().toLong() and 0xFFFFFFFFL
                )
                    .clip(RoundedCornerShape(24.dp))
                    .clickable(
                        interactionSource = null,
                        indication = ripple(),
                        onClick = onAgree
                    ),
                contentAlignment = Alignment.Center
            ) {
                MediumText(
                    text = stringResource(R.string.vip_agree_and_buy),
                    color = Color.White,
                    fontSize = 14.sp
                )
            }
        }
        // Leaves 45dp of empty space below the white card inside the dialog column.
        Spacer(modifier = Modifier.height(45.dp))
    }
}
