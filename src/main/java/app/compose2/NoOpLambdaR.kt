/*
 * Stateless ChangeEvent listener whose invoke does nothing with its argument.
 */
package app.compose2

import events.ChangeEvent

internal object NoOpLambdaR : Function1<ChangeEvent, Unit> {
    override fun invoke(it: ChangeEvent) {}
}
