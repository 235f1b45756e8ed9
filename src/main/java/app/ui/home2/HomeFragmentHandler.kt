package app.ui.home2

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.convert3.AppLauncher
import app.core.Result
import app.export.FragmentTransitionManager
import app.export.MainTabToggle
import app.ui.home.HomeFragment
import app.compose2.ToolItemId
import appx.base.FlowBus
import c0.Analytics
import kotlinx.coroutines.launch
import o9.ArgsBuilder

/**
 * Returns a callback whose argument type depends on kind: a ToolItemId for 0 and a Result for 1.
 * Any other kind ignores the argument and refreshes. The wrong argument type throws
 * ClassCastException.
 */
fun HomeFragmentHandler(kind: Int, fragment: HomeFragment) = { it: Any? ->
    when(kind){
        // A tool id not listed below does nothing, because this when has no else branch.
        0 -> {
            // Tool ids: 1xx open the camera in a mode, 2xx import, 3xx convert a PDF, 1000 switches tab
            when ((it as ToolItemId).value) {
                // Ids 101 to 106 open the camera in modes 0 to 5. Each passes the same 3 and an
                // empty argument list.
                101 -> {
                    Analytics.logEvent("home_scan")
                    FragmentTransitionManager.getInstance()
                        .open(AppLauncher.createDefaultCameraFragment(0), 3, ArgsBuilder.toList(arrayOf<String>()))
                }
                102 -> {
                    Analytics.logEvent("home_ocr")
                    FragmentTransitionManager.getInstance()
                        .open(AppLauncher.createDefaultCameraFragment(1), 3, ArgsBuilder.toList(arrayOf<String>()))
                }
                103 -> {
                    Analytics.logEvent("home_cert")
                    FragmentTransitionManager.getInstance()
                        .open(AppLauncher.createDefaultCameraFragment(2), 3, ArgsBuilder.toList(arrayOf<String>()))
                }
                104 -> {
                    Analytics.logEvent("home_excel")
                    FragmentTransitionManager.getInstance()
                        .open(AppLauncher.createDefaultCameraFragment(3), 3, ArgsBuilder.toList(arrayOf<String>()))
                }
                105 -> {
                    Analytics.logEvent("home_count")
                    FragmentTransitionManager.getInstance()
                        .open(AppLauncher.createDefaultCameraFragment(4), 3, ArgsBuilder.toList(arrayOf<String>()))
                }
                106 -> {
                    Analytics.logEvent("home_measure")
                    FragmentTransitionManager.getInstance()
                        .open(AppLauncher.createDefaultCameraFragment(5), 3, ArgsBuilder.toList(arrayOf<String>()))
                }
                // Imports and conversions run in the fragment's lifecycleScope, so they are
                // cancelled when the fragment is destroyed.
                201 -> {
                    Analytics.logEvent("home_import_img")
                    fragment.lifecycleScope.launch { GalleryImportCoroutine(fragment) }
                }
                301 -> {
                    Analytics.logEvent("home_pdf_to_image")
                    fragment.lifecycleScope.launch { ImageConvertCoroutine(fragment) }
                }
                302 -> {
                    Analytics.logEvent("home_pdf_to_word")
                    fragment.lifecycleScope.launch { WordConvertCoroutine(fragment) }
                }
                303 -> {
                    Analytics.logEvent("home_pdf_to_excel")
                    fragment.lifecycleScope.launch { ExcelConvertCoroutine(fragment) }
                }
                304 -> {
                    Analytics.logEvent("home_pdf_to_ppt")
                    fragment.lifecycleScope.launch { PptConvertCoroutine(fragment) }
                }
                // This only posts on the "ToggleMainTab" bus; whichever subscriber receives it
                // does the switching.
                1000 -> {
                    Analytics.logEvent("home_more")
                    FlowBus.with("ToggleMainTab").post(MainTabToggle())
                }
            }

        }

        1 -> {
            val state = fragment.state
            // A failed or null result becomes an empty list, so the screen clears rather than
            // keeping stale files. The cast does not check the element types.
            val files = (it as Result<*>).getOrNull()
                ?.let { files ->
                    @Suppress("UNCHECKED_CAST")
                    files as List<Nothing>
                } ?: emptyList()

            // Replace state.files before submitting so it matches what the adapter shows.
            state.files.clear()
            state.files.addAll(files)
            state.adapter.submitList(files, null)

        }

        else -> {
            // Reading the lazy creates the view model on first use.
            val viewModel = fragment.homeViewModelLazy.value
            viewModel.viewModelScope.launch { HomeRefreshCoroutine(viewModel) }
        }
    }
    Unit
}
