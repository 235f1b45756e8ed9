package app.ui.home2

// HomeFragmentHandler's lines that wait for classes of other parts not built yet, unchanged. This
// file is a holding place on the not-yet-built list: each branch goes back into kind 0's
// `when ((it as ToolItemId).value)` when its class builds, and the file goes once empty.
// - 301 to 304 (after 201): imageConvert/wordConvert/excelConvert/pptConvert (ImageConvertCoroutine
//   and the others, on the list: app.update.RewardGate (account) and SelectFileFragment through
//   AppHelper.newSelectFileFragment (cloud conversion))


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
