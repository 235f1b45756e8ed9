package app.ui3

/**
 * Zero-arg lambda `() -> Any` whose behaviour is selected by [kind]:
 *   kind == 0 → sets [CountComposeState.recountRequested] to false
 *   otherwise → returns the size of [CountComposeState.pages]
 */
internal class CountEditAction(
    private val state: CountComposeState,
    private val kind: Int
) : Function0<Any> {
    override operator fun invoke(): Any {
        return if (kind == 0) {
            state.recountRequested.value = false
            // Unit is returned so that both branches satisfy the Any result type.
            Unit
        } else {
            state.pages.size
        }
    }
}
