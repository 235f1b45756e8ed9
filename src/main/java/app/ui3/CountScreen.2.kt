// Holding file (not built): CountScreen's last call, which names a composable that stands
// nowhere (ActionBarMenuUpdater with message/showDialog/onDispose/onCodeResult; doc2's class of that
// name is the document's menu dispatcher). It goes back as the Box's last child, after the
// ConstraintLayout.
package app.ui3

        ActionBarMenuUpdater(
            message = countScreenState.message.value,
            showDialog = countScreenState.showDialog.value,
            onDispose = { countScreenState.onAction?.invoke() },
            onCodeResult = { countScreenState.onCodeResult(it) }
        )
