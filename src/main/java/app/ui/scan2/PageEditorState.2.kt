// Holding file (not built): PageEditorState.onKeyEvent's lines that launch coroutines no file holds
// yet (ImageSaveCoroutine, PageSaveAllCoroutine). Each goes back inside its `if` in onKeyEvent.
package app.ui.scan2

// ---- code 130, inside `if (baseComposeFragment != null)`
                                baseComposeFragment.lifecycleScope.launch(block = ImageSaveCoroutine(document, this, uri, null))

// ---- code 80, inside `if (baseComposeFragment2 != null)`
                baseComposeFragment2.lifecycleScope.launch(block = PageSaveAllCoroutine(this, null))
