/*
 * Singleton ChangeEvent callback that ignores every event passed in.
 */
package app.compose2

import events.ChangeEvent

internal object NoOpLambdaC0 : Function1<ChangeEvent, Unit> {
    override fun invoke(it: ChangeEvent) {}
}
