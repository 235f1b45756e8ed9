// Holding file (not built): PageEditorState.onKeyEvent's retake line. ScanUriLoader (the coroutine the
// code named ImageSaveCoroutine: the document, the state and the page's uri) opens the camera with
// flags 7 and waits for its shot, which only the camera's screen (ScanComposables.CameraScreen over
// CameraScreenContent, not built) hands back; ScanPageState alone would start a new scan with it.
// It goes back inside its `if` in onKeyEvent, code 130.
package app.ui.scan2

// ---- code 130, inside `if (baseComposeFragment != null)`
                                baseComposeFragment.lifecycleScope.launch { ScanUriLoader(document, this@PageEditorState, uri)() }
