/*
 * Renders one of four Compose screens from a single Function2<Composer, Int, Unit> object, chosen
 * by kind when invoke runs. The three Any? fields and the Int field mean different things for each
 * kind, and each branch casts them back to its own types. Kind 2 builds a VIP purchase screen from
 * a Measurer, a PaymentState for the plans and a PaymentState for the chosen payment method. On
 * that screen, the plan grid, the tips line and the pay buttons all read the same state, so
 * choosing a plan or a payment method changes them together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.tag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.layoutId
import app.compose2.image
import app.image.BitmapWrapper
import app.modifier.clickableItem
import app.thumbnail.EraseImage
import app.thumbnail.PaperEraseState2
import app.ui.doc.tag.TagsAdapter
import app.ui.home2.ItemList
import app.ui.mine.JoinVipFragment
import app.ui.mine2.GridItemsLambda
import app.ui.mine2.PayButton
import app.ui.mine2.PaymentMethodSelector
import app.ui.mine2.PaymentState
import app.ui.mine2.UpdateStateCoroutine
import app.util.itemAtOrNull
import com.norvetor.scanner.R
import java.util.Locale
import kotlin.jvm.internal.Lambda

/**
 * Composable content selected by [kind]: the VIP page content (2) or the restart of
 * the tags list (0), the item list (1) or the erase image (any other value).
 */
class VipContentLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val modifierOrState: Any?,
    @JvmField val defaultsOrValue: Int,
    @JvmField val callbackOrState: Any?,
    @JvmField val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Builds the VIP page (kind 2) with changedFlags fixed at 0; gridValue is stored in
     * defaultsOrValue and passed on only to GridItemsLambda.
     */
    constructor(measurer: Measurer, state: PaymentState, gridValue: Int, paymentState: PaymentState) :
        this(2, measurer, state, gridValue, paymentState, 0)

    /**
     * Reorders its arguments into the primary constructor: defaultFlags becomes defaultsOrValue,
     * and kind comes last here but first there.
     */
    constructor(target: Any?, modifier: Modifier, callback: Any?, changedFlags: Int, defaultFlags: Int, kind: Int) :
        this(kind, target, modifier, defaultFlags, callback, changedFlags)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The content lambda is rebuilt on each invoke, and the casts inside it run only when it
        // is called below, so a field whose type does not match its kind throws ClassCastException
        // at that point.
        val content: @Composable () -> Unit = when (kind) {
            0 -> @Composable {
                // Kind 0 expects target to be a TagsAdapter and callbackOrState to be a
                // one-argument function.
                Tags(target as TagsAdapter, modifierOrState as Modifier, callbackOrState as (Any?) -> Unit)
            }
            1 -> @Composable {
                ItemList(target as List<Nothing>, modifierOrState as Modifier, callbackOrState as (Any?) -> Unit)
            }
            2 -> @Composable {
                val measurer = target as Measurer
                val state = modifierOrState as PaymentState
                val paymentState = callbackOrState as PaymentState
                // Called before the children that carry layoutId tags ("imageHead", "imgExtra",
                // "textItems", "planItems", "tips", "payButtons").
                measurer.createDesignElements()
                // ContentScale.FillBounds stretches the header to the full 234dp height and the
                // width it is given, so the image's aspect ratio is not kept.
                image(
                    R.drawable.img_vip_head,
                    Modifier.layoutId("imageHead").height(234.dp),
                    contentScale = ContentScale.FillBounds,
                )
                image(R.drawable.img_vip_extra1, Modifier.layoutId("imgExtra"))
                // Five benefit rows with four 10dp spacers between them; the 144dp minimum keeps
                // the block from shrinking below that height when the strings are short.
                Column(Modifier.layoutId("textItems").heightIn(min = 144.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        image(R.drawable.ic_yes_green3)
                        Text(
                            stringResource(R.string.vip_desc1),
                            Modifier.padding(start = 6.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        image(R.drawable.ic_yes_green3)
                        Text(
                            stringResource(R.string.vip_desc2),
                            Modifier.padding(start = 6.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        image(R.drawable.ic_yes_green3)
                        Text(
                            stringResource(R.string.vip_desc3),
                            Modifier.padding(start = 6.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        image(R.drawable.ic_yes_green3)
                        Text(
                            stringResource(R.string.vip_desc4),
                            Modifier.padding(start = 6.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        image(R.drawable.ic_yes_green3)
                        Text(
                            stringResource(R.string.vip_desc5),
                            Modifier.padding(start = 6.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                    }
                }
                // Three fixed columns; past 252dp of height the grid scrolls instead of growing.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.layoutId("planItems").fillMaxWidth().padding(horizontal = 18.dp)
                        .heightIn(max = 252.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    content = remember(state) { GridItemsLambda(state, defaultsOrValue, 0) },
                )
                val plans = state.plans
                // If no plan is returned, periodUnit stays null, no branch of the when below
                // matches, and tips stays empty.
                val plan = itemAtOrNull(state.selectedIndex, plans)
                // Locale.ROOT makes the match independent of the device language; for example,
                // "Day" and "DAY" both become "day".
                val periodUnit = plan?.periodUnit?.lowercase(Locale.ROOT)
                var tips = ""
                when (periodUnit) {
                    "day" -> {
                        // plan!! cannot fail here, because a non-null periodUnit means plan was
                        // non-null.
                        val price = JoinVipFragment.priceFormat.format(plan!!.price) + "/" +
                            stringResource(R.string.week)
                        // A type-4 plan that is not yet used gets vip_tips1 even when Alipay is
                        // selected; otherwise only Alipay produces a tip.
                        if (plan.type == 4 && !plan.used) {
                            tips = "*" + stringResource(R.string.vip_tips1, price)
                        } else if (paymentState.payMethod == "Alipay") {
                            tips = "*" + stringResource(R.string.vip_tips3, price)
                        }
                    }
                    "year" -> {
                        // Yearly plans show a tip only when Alipay is selected.
                        val price = JoinVipFragment.priceFormat.format(plan!!.price) + "/" +
                            stringResource(R.string.year)
                        if (paymentState.payMethod == "Alipay") {
                            tips = "*" + stringResource(R.string.vip_tips3, price)
                        }
                    }
                    "month" -> {
                        if (paymentState.payMethod == "Alipay") {
                            // The price is formatted only on the Alipay path, so the other payment
                            // methods show no monthly tip.
                            val price = JoinVipFragment.priceFormat.format(plan!!.price)
                            val months = plan.periodCount
                            // The period count picks the label: 1 gives "price/month", 3 gives
                            // "price/quarter", and any other count, such as 6, gives "price/6"
                            // followed by the month string.
                            tips = when (months) {
                                1 -> "*" + stringResource(
                                    R.string.vip_tips3,
                                    price + "/" + stringResource(R.string.month),
                                )
                                3 -> "*" + stringResource(
                                    R.string.vip_tips3,
                                    price + "/" + stringResource(R.string.quarter),
                                )
                                else -> "*" + stringResource(
                                    R.string.vip_tips3,
                                    price + "/" + months + stringResource(R.string.month),
                                )
                            }
                        }
                    }
                    "perpetual" -> tips = "*" + stringResource(R.string.vip_tips2)
                }
                // The fixed 44dp height keeps the buttons below in place whether tips is empty or
                // not.
                Box(
                    Modifier.height(44.dp).layoutId("tips").padding(horizontal = 20.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(tips, color = Color(0xFF999999), fontSize = 12.sp)
                }
                // Starts as false, so the WeChat button is hidden until UpdateStateCoroutine sets
                // it; the value survives recomposition.
                val showWechat = remember { mutableStateOf(false) }
                // The effect restarts whenever the selected plan index or the plan list changes;
                // its block is remembered against state and showWechat, so it is rebuilt only when
                // one of those changes.
                LaunchedEffect(
                    state.selectedIndex,
                    state.plans,
                    remember(state, showWechat) { UpdateStateCoroutine(state, showWechat, null) },
                )
                Row(
                    Modifier.layoutId("payButtons").fillMaxWidth().padding(horizontal = 20.dp)
                        .padding(bottom = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    // When shown, WeChat and Alipay each take weight 1, so each gets half of the
                    // row after the 20dp gap.
                    if (showWechat.value) {
                        PayButton(
                            stringResource(R.string.pay_wechat),
                            R.drawable.ic_wechat2,
                            Modifier.weight(1f).clickableItem(onClick = remember(state) { PaymentMethodSelector(state, 0) }),
                            state.payMethod == "Wechat",
                        )
                    }
                    PayButton(
                        stringResource(R.string.pay_alipay),
                        R.drawable.ic_alipay2,
                        Modifier.weight(1f).clickableItem(onClick = remember(state) { PaymentMethodSelector(state, 1) }),
                        state.payMethod == "Alipay",
                    )
                    // The weighted Spacer fills the WeChat slot, so the Alipay button keeps the
                    // same half width whether or not WeChat is shown.
                    if (!showWechat.value) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
            else -> @Composable {
                // Any kind other than 0, 1 or 2 lands here and expects a BitmapWrapper, a Modifier
                // and a PaperEraseState2.
                EraseImage(target as BitmapWrapper, modifierOrState as Modifier, callbackOrState as PaperEraseState2)
            }
        }
        // Composable lambdas compile to (Composer, Int) -> Unit, which this class forwards to.
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
