package app.ui.scan2

/** The camera's taps (count tip 2, certificate back 3, measure course 4, guides 5) as a () -> Unit: ImgProcAction's actions. */
internal class ActionBarMenuUpdater(private val state: ScanPageState, private val kind: Int) : () -> Unit {
    override fun invoke() {
        ImgProcAction(state, kind).runAction()
    }
}
