package app.ui.scan2

/** The camera's thumbnail tap (kind 0): the pages taken so far go on to the current mode's screen. */
internal class CameraStateAction(private val state: ScanPageState, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> state.launchModeFragment()
        }
    }
}
