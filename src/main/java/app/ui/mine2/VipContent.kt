/*
 * Builds the VIP membership screen in Compose: a header image, five benefit rows, a three-column
 * grid of plans, a price tip line and the pay-method buttons. Each piece carries a layoutId so
 * that an enclosing constraint layout can place it. VipContent holds two composable bodies behind
 * one class, and kind picks which one runs. Both bodies read their arguments back from the untyped
 * slots first through fourth with casts, so each constructor's slot order must match the casts in
 * invoke. JoinVipContent remembers a tracker state and runs the kind-0 body, passing one
 * PaymentState as both vm and payVm.
 */
package app.ui.mine2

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.layoutId

import app.ui.mine.JoinVipFragment

import app.data.http.Plan

import com.norvetor.scanner.R

import androidx.compose.foundation.clickable

import app.compose2.image
import app.model.ToolGroup

/**
 * Holds the arguments of one of two bodies in generic slots; in the kind-0 body, extraFlags is
 * passed to the grid's content lambda.
 */
internal class VipContent private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val changedFlags: Int,
    @JvmField val extraFlags: Int,
) {
    /**
     * Sets kind 0 and stores contentTracker, measurer, vm and payVm in first through fourth, with
     * dirty in extraFlags and changedFlags fixed at 0.
     */
    constructor(
        contentTracker: MutableState<Unit>,
        measurer: Any?,
        vm: PaymentState,
        dirty: Int,
        payVm: PaymentState,
    ) : this(0, contentTracker, measurer, vm, payVm, 0, dirty)

    /**
     * Sets kind 1 and stores title, items, modifier and onItemClick in first through fourth, with
     * changed in changedFlags and defaults in extraFlags.
     */
    constructor(
        title: String,
        items: List<*>,
        modifier: Modifier,
        onItemClick: (Any?) -> Unit,
        changed: Int,
        defaults: Int,
    ) : this(1, title, items, modifier, onItemClick, changed, defaults)

    // kind 0 draws the VIP screen content, kind 1 re-runs ToolGroup on recomposition
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        if (kind == 0) {
            (first as MutableState<Unit>).value = Unit
            // FillBounds scales the drawable non-uniformly to fill whatever box the layout gives
            // it, 234dp tall.
            image(
                R.drawable.img_vip_head, Modifier
                    .layoutId("imageHead")
                    .height(234.dp),
                contentScale = ContentScale.FillBounds,
            )
            image(
                R.drawable.img_vip_extra1, Modifier
                    .layoutId("imgExtra"),
            )
            // Five rows with four 10dp spacers between them; the 144dp minimum keeps the slot at
            // least that tall.
            Column(
                modifier = Modifier
                    .layoutId("textItems")
                    .heightIn(min = 144.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    image(R.drawable.ic_yes_green3)
                    Text(
                        text = stringResource(R.string.vip_desc1),
                        modifier = Modifier.padding(start = 6.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                }
                Spacer(Modifier.height(10.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    image(R.drawable.ic_yes_green3)
                    Text(
                        text = stringResource(R.string.vip_desc2),
                        modifier = Modifier.padding(start = 6.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                }
                Spacer(Modifier.height(10.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    image(R.drawable.ic_yes_green3)
                    Text(
                        text = stringResource(R.string.vip_desc3),
                        modifier = Modifier.padding(start = 6.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                }
                Spacer(Modifier.height(10.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    image(R.drawable.ic_yes_green3)
                    Text(
                        text = stringResource(R.string.vip_desc4),
                        modifier = Modifier.padding(start = 6.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                }
                Spacer(Modifier.height(10.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    image(R.drawable.ic_yes_green3)
                    Text(
                        text = stringResource(R.string.vip_desc5),
                        modifier = Modifier.padding(start = 6.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                }
            }

            val vm = third as PaymentState

            // With three fixed columns, six plans make two rows; the 252dp height cap makes
            // further rows scroll inside the grid.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .layoutId("planItems")
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
                    .heightIn(max = 252.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                content = remember(vm) { GridItemsLambda(vm, extraFlags, 0) },
            )

            val payVm = fourth as PaymentState
            // getOrNull yields null when cycleIndex is out of range, for example with an empty
            // payHistory, so cycle is null, no branch below matches and tips stays empty.
            val plan = vm.payHistory.getOrNull(vm.cycleIndex)
            var tips = ""
            val cycle = plan?.cycle
            // Matching is case-insensitive, so "Year" and "YEAR" take the year branch; any other
            // cycle leaves tips empty.
            when (cycle?.lowercase()) {
                "year" -> {
                    // plan cannot be null here because cycle was read from it.
                    val price = plan!!.price
                    // Year tip: the formatted price, a slash and the year string; it is shown only
                    // when the pay method is Alipay.
                    val moneyText = JoinVipFragment.decimalFormat.format(price) + "/" + stringResource(R.string.year)
                    if (payVm.payMethodName == "Alipay") {
                        tips = "*" + stringResource(R.string.vip_tips3, moneyText)
                    }
                }
                "month" -> {
                    if (payVm.payMethodName == "Alipay") {
                        val price = plan!!.price
                        val moneyText = JoinVipFragment.decimalFormat.format(price)
                        // Shadows the outer cycle and holds the plan's quantity in months.
                        val cycle = plan.quantity
                        // Quantity 1 gives price/month and 3 gives price/quarter; any other value,
                        // such as 6, gives price/6 followed by the month string.
                        tips = when (cycle) {
                            1 -> {
                                "*" + stringResource(R.string.vip_tips3, moneyText + "/" + stringResource(R.string.month))
                            }
                            3 -> {
                                "*" + stringResource(R.string.vip_tips3, moneyText + "/" + stringResource(R.string.quarter))
                            }
                            else -> {
                                "*" + stringResource(R.string.vip_tips3, moneyText + "/" + cycle + stringResource(R.string.month))
                            }
                        }
                    }
                }
                "day" -> {
                    val price = plan!!.price
                    // Day plans are priced per week in the tip text.
                    val moneyText = JoinVipFragment.decimalFormat.format(price) + "/" + stringResource(R.string.week)
                    // A plan with period 4 that is not dirty gets vip_tips1 whatever the pay
                    // method; otherwise only Alipay gets vip_tips3, and other pay methods leave
                    // tips empty.
                    if (plan.period == 4 && !plan.dirty) {
                        tips = "*" + stringResource(R.string.vip_tips1, moneyText)
                    } else if (payVm.payMethodName == "Alipay") {
                        tips = "*" + stringResource(R.string.vip_tips3, moneyText)
                    }
                }
                "perpetual" -> {
                    // Perpetual plans show vip_tips2 with no price and no check of the pay method.
                    tips = "*" + stringResource(R.string.vip_tips2)
                }
            }
            // The fixed 44dp height keeps the tips slot the same size even when tips is empty.
            Box(
                modifier = Modifier
                    .height(44.dp)
                    .layoutId("tips")
                    .padding(horizontal = 20.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = tips, color = Color(0xFF999999), fontSize = 12.sp)
            }

            // Starts false, so only the Alipay button shows until the effect below sets this state
            // to true.
            val enableWechatPay = remember { mutableStateOf(false) }
            // The effect restarts whenever cycleIndex or payHistory changes, and Compose cancels
            // the block that was running before starting a new one.
            LaunchedEffect(
                vm.cycleIndex,
                vm.payHistory,
                remember(vm, enableWechatPay) {
                    UpdateStateCoroutine(vm, enableWechatPay, null)
                },
            )

            Row(
                modifier = Modifier
                    .layoutId("payButtons")
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                // When this shows, each button takes weight 1f, so each gets half of the row width
                // left after the 20dp gap.
                if (enableWechatPay.value) {
                    PayButton(
                        stringResource(R.string.pay_wechat),
                        R.drawable.ic_wechat2,
                        selected = vm.payMethodName == "Wechat",
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                onClick = remember(vm) {
                                    // Index 0 belongs to the WeChat button and index 1 to the
                                    // Alipay button below.
                                    PaymentMethodSelector(vm, 0)
                                }
                            ),
                    )
                }
                PayButton(
                    stringResource(R.string.pay_alipay),
                    R.drawable.ic_alipay2,
                    selected = vm.payMethodName == "Alipay",
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            onClick = remember(vm) {
                                PaymentMethodSelector(vm, 1)
                            }
                        ),
                )
                // With WeChat hidden, this weighted spacer takes the other half of the row, so the
                // Alipay button keeps half width instead of stretching across the whole row.
                if (!enableWechatPay.value) {
                    Spacer(Modifier.weight(1f))
                }
            }
        } else {
            // The casts follow the slot order of the kind-1 constructor; the elements of items are
            // not checked before they reach ToolGroup.
            ToolGroup(
                first as String,
                second as List<Any>,
                third as Modifier,
                fourth as (Any?) -> Unit,
            )
        }
    }

}

/**
 * The VIP screen's content inside JoinVipScreen's ConstraintLayout: VipContent's first body over
 * the payment state, which serves as both its screen and its payment state.
 */
@Composable
internal fun JoinVipContent(paymentState: PaymentState) {
    // Remembered, so the body writes to the same state object on every recomposition.
    val contentTracker = remember { mutableStateOf(Unit) }
    // Builds the kind-0 instance and invokes it at once, with measurer null and dirty 0.
    VipContent(contentTracker, null, paymentState, 0, paymentState)()
}
