/*
 * Builds a callback for HomeFragment whose behaviour is fixed by kind. Kind 0 reads the argument
 * as a ToolItemId, logs an analytics event and starts that tool. Kind 1 reads it as a Result of
 * stored files, replaces the fragment's file state and resubmits the list. Any other kind starts
 * HomeRefreshCoroutine in the home view model's scope. The callback always returns Unit.
 */
package app.ui.home2

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.core.Result
import app.export.MainTabToggle
import app.ui.home.HomeFragment
import app.repository.createFolder
import app.helper.FileTree
import app.update.loadPages
import app.compose2.ToolItemId
import app.convert3.AppLauncher
import app.export.FragmentTransitionManager
import appx.base.FlowBus
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch

/**
 * The argument is cast without a check, so passing the wrong type for the chosen kind throws
 * ClassCastException.
 */
fun HomeFragmentHandler(fragment: HomeFragment, kind: Int) = { it: Any? ->
    when(kind){
        // A tool id not listed below matches no branch, so nothing happens and no event is logged.
        0 -> {
            // Tool ids: 1xx open the camera in a mode, 2xx import, 3xx convert a PDF, 1000 switches tab
            when ((it as ToolItemId).value) {
                // Camera tools 101 to 106 map in order to createDefaultCameraFragment modes 0 to
                // 5; for example, 104 gives mode 3. Each is started with 3 and an empty string
                // list.
                101 -> {
                    MobclickAgent.onEvent(fragment.requireContext(), "home_scan")
                    FragmentTransitionManager.getDefault()
                        .start(AppLauncher.createDefaultCameraFragment(0), 3, arrayOf<String>().toList())
                }
                102 -> {
                    MobclickAgent.onEvent(fragment.requireContext(), "home_ocr")
                    FragmentTransitionManager.getDefault()
                        .start(AppLauncher.createDefaultCameraFragment(1), 3, arrayOf<String>().toList())
                }
                103 -> {
                    MobclickAgent.onEvent(fragment.requireContext(), "home_cert")
                    FragmentTransitionManager.getDefault()
                        .start(AppLauncher.createDefaultCameraFragment(2), 3, arrayOf<String>().toList())
                }
                104 -> {
                    MobclickAgent.onEvent(fragment.requireContext(), "home_excel")
                    FragmentTransitionManager.getDefault()
                        .start(AppLauncher.createDefaultCameraFragment(3), 3, arrayOf<String>().toList())
                }
                105 -> {
                    MobclickAgent.onEvent(fragment.requireContext(), "home_count")
                    FragmentTransitionManager.getDefault()
                        .start(AppLauncher.createDefaultCameraFragment(4), 3, arrayOf<String>().toList())
                }
                106 -> {
                    MobclickAgent.onEvent(fragment.requireContext(), "home_measure")
                    FragmentTransitionManager.getDefault()
                        .start(AppLauncher.createDefaultCameraFragment(5), 3, arrayOf<String>().toList())
                }
                // Imports and conversions are launched in the fragment's lifecycleScope, so they
                // are tied to the fragment's lifecycle rather than to this call.
                201 -> {
                    MobclickAgent.onEvent(fragment.requireContext(), "home_import_img")
                    fragment.lifecycleScope.launch { fragment.galleryImport() }
                }
                301 -> {
                    MobclickAgent.onEvent(fragment.requireContext(), "home_pdf_to_image")
                    fragment.lifecycleScope.launch { fragment.imageConvert() }
                }
                302 -> {
                    MobclickAgent.onEvent(fragment.requireContext(), "home_pdf_to_word")
                    fragment.lifecycleScope.launch { fragment.wordConvert() }
                }
                303 -> {
                    MobclickAgent.onEvent(fragment.requireContext(), "home_pdf_to_excel")
                    fragment.lifecycleScope.launch { fragment.excelConvert() }
                }
                304 -> {
                    MobclickAgent.onEvent(fragment.requireContext(), "home_pdf_to_ppt")
                    fragment.lifecycleScope.launch { fragment.pptConvert() }
                }
                // Id 1000 does not navigate; it posts a MainTabToggle on the "ToggleMainTab"
                // FlowBus channel.
                1000 -> {
                    MobclickAgent.onEvent(fragment.requireContext(), "home_more")
                    FlowBus.with<Any>("ToggleMainTab").post(MainTabToggle())
                }
            }

        }

        1 -> {
            val state = fragment.state
            // When getOrNull returns null the files become an empty list, so the stored state is
            // cleared rather than left stale. Element types are not checked by the cast.
            val files = (it as Result<*>).getOrNull()
                ?.let { files ->
                    @Suppress("UNCHECKED_CAST")
                    files as List<Nothing>
                } ?: emptyList()

            // Clearing first makes state.files hold exactly this result, so repeated deliveries do
            // not pile up duplicates.
            state.files.clear()
            state.files.addAll(files)
            // The adapter lists tree items, so each stored row goes in as its document, read with
            // its pages (the row shows their count) and its first page's snapshot.
            val rows = state.files.map { createFolder(it, null) }
            // Rows are built before launching, from the files as they are now. Pages load one
            // document at a time, and the list is submitted once, after every row has loaded.
            fragment.lifecycleScope.launch {
                for (row in rows) (row as FileTree.Document).loadPages()
                state.adapter.submitList(rows, null)
            }

        }

        else -> {
            // Reading the lazy creates the view model on first use. viewModelScope keeps the
            // refresh running until the view model is cleared.
            val viewModel = fragment.homeViewModelLazy.value
            viewModel.viewModelScope.launch { HomeRefreshCoroutine(viewModel) }
        }
    }
    Unit
}
