/*
 * Shared no-op callback for places that require a lambda but need no action.
 */
package app.ui.scan2

internal val emptyAction: () ->Unit = {}
