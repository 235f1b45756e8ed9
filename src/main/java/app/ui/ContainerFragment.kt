package app.ui

/**
 * A tab's host fragment: the screens of the tab are added to its child fragment manager, so a
 * back press first pops them (MainBackHandler).
 */
open class ContainerFragment : BaseFragment(0)
