package app.ui.home2

// HomeFragmentHandler's lines that wait for classes of other parts not built yet, unchanged. This
// file is a holding place on the not-yet-built list: each branch goes back into kind 0's
// `when ((it as ToolItemId).value)` when its class builds, and the file goes once empty.
// - 101 to 106 (before 201): AppLauncher.createDefaultCameraFragment (scan)
// - 301 to 304 (after 201): imageConvert/wordConvert/excelConvert/pptConvert (ImageConvertCoroutine
//   and the others, on the list: app.update.RewardGate (account) and SelectFileFragment through
//   AppHelper.newSelectFileFragment (cloud conversion))

import app.convert3.AppLauncher
import app.export.FragmentTransitionManager

                // Ids 101 to 106 open the camera in modes 0 to 5. Each passes the same 3 and an
                // empty argument list.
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
