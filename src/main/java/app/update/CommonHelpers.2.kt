/*
 * Glue for Compose ConstraintLayout composition, one-element service and provider iterators, flow
 * wrapping and parameter checks. The layout helpers drive the Composer's replaceable groups
 * directly: createRemeasurer starts one, while constraintLayoutState and layoutWithComposable each
 * end one, so callers must keep starts and ends balanced as the Compose runtime requires. The two
 * iterators have the Iterator shape a ServiceLoader gives, each over exactly one instance, and
 * turn any failure while building that instance into ServiceConfigurationError.
 */
package app.update

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer
import app.compose.ConstraintLayoutMeasurePolicy
import app.ui.callbacks.FragmentStoreProvider
import app.compose2.ConstraintLayoutContent
import app.compose2.DelegateLambda
import app.compose2.MeasurerLambda
import app.compose2.SlotContent
import app.export2.IndexedActionLambda
import flow.FlowSource
import flow.LazyHolder
import functions.ComposeFunction1
import app.util.handler.DefaultProvider
import app.util.handler.DefaultServiceImpl
import java.util.Arrays
import java.util.ServiceConfigurationError
import provider.ProviderInterface
import services.ServiceProvider
import app.util3.FlowUtils
import holder.OptionalHolder
import app.util3.ClickableKt2
import util.ParameterChecks
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

fun iterateServices(): Iterator<ServiceProvider> {
    try {
        // The list holds exactly one element, so the iterator yields one new DefaultServiceImpl
        // and then reports no more.
        return Arrays.asList(*arrayOf<ServiceProvider>(DefaultServiceImpl())).iterator()
    } catch (th: Throwable) {
        throw ServiceConfigurationError(th.message, th)
    }
}

fun composeLambda(measurer: Measurer, lambda: ComposableLambda, composer: Composer, key: Int, tracked: Boolean): ComposableLambda {
    // ConstraintLayoutContent pairs the content with the measurer; the composer, key and tracked
    // flag go to composableLambda unchanged.
    return composableLambda(composer, key, tracked, ConstraintLayoutContent(measurer, lambda))
}

fun constraintLayoutState(
    composer: Composer,
    state: MutableState<Any?>,
    measurer: Measurer,
    constraints: ConstraintSet
): ConstraintLayoutMeasurePolicy {
    // Ends a replaceable group before the measure policy is built, so it must match an earlier
    // start on this composer, such as the one createRemeasurer makes.
    composer.endReplaceableGroup()
    return ConstraintLayoutMeasurePolicy(state, measurer, constraints)
}

fun buildCommercialEvent(name: String, level: Double, extra: String, value: String): com.kwad.sdk.commercial.a_2 {
    return com.kwad.sdk.commercial.a_2.zu().ci(name).i(level).L(extra, value)
}

fun iterateProviders(): Iterator<ProviderInterface> {
    try {
        return Arrays.asList(*arrayOf<ProviderInterface>(DefaultProvider())).iterator()
    } catch (th: Throwable) {
        throw ServiceConfigurationError(th.message, th)
    }
}

fun rememberLazyHolder(block: ComposeFunction1, index: Int, composer: Composer): IndexedActionLambda {
    val lazyHolderReal = IndexedActionLambda(block, index)
    // Writes the new lambda into the composer's current remembered slot, replacing whatever that
    // slot held.
    composer.updateRememberedValue(lazyHolderReal)
    return lazyHolderReal
}

fun wrapWithFlow(provider: FragmentStoreProvider, kind: Int, flow: FlowSource): LazyHolder {
    return FlowUtils.transform(flow, DelegateLambda(provider, kind))
}

fun createRemeasurer(composer: Composer, changed: Int, measurer: Measurer, layoutDirection: Int): MeasurerLambda {
    // The group keyed by changed stays open until an endReplaceableGroup on this composer, as
    // constraintLayoutState and layoutWithComposable make.
    composer.startReplaceableGroup(changed)
    return MeasurerLambda(measurer, layoutDirection)
}

// The composer used for the layout and its change flags are passed implicitly.
@Composable
fun layoutWithComposable(
    composer: Composer,
    key: Int,
    tracked: Boolean,
    content: SlotContent,
    modifier: Modifier,
    measurePolicy: ConstraintLayoutMeasurePolicy
) {
    // The children are measured together by measurePolicy, and the content is wrapped with the
    // same composer, key and tracked flag that composeLambda uses.
    MultiMeasureLayout(
        modifier,
        composableLambda(composer, key, tracked, content) as @Composable () -> Unit,
        measurePolicy
    )
    // The group is closed only after the layout is emitted, so the layout's slots sit inside it.
    composer.endReplaceableGroup()
}

fun fillMaxSizeWithBackground(
    companion: Modifier.Companion,
    fraction: Float = 1f,
    color: Color,
    shape: Shape = RectangleShape
): Modifier {
    // fillMaxSize comes first, so the background fills the sized area in the given shape, and the
    // result then passes through ClickableKt2.wrapModifier.
    return ClickableKt2.wrapModifier(
        companion.fillMaxSize(fraction)
            .background(color, shape)
    )
}
// A zero flag means the named parameter was null.
fun checkNotNullParam(flag: Int, paramName: String) {
    if (flag == 0) {
        val exception = NullPointerException(ParameterChecks.nullParameterMessage(paramName))
        ParameterChecks.trimStackTrace(ParameterChecks::class.java.getName(), exception)
        throw exception
    }
}
// Any non-null value fails the expected cast.
fun requireNull(holder: OptionalHolder?) {
    if (holder != null) {
        throw ClassCastException()
    }
}
