// Holding file (not built): cropLicenseJob's lines that collect the 1002-4-5 ad into
// app.ui.doc2.MultiModeCallback (not built yet; t9.s_2 reads as Flow.catch, CropErrorHandler its
// handler). They go back after the 3000 ms close job is launched (imports app.ads.AdConfig,
// app.ui.doc2.MultiModeCallback, kotlinx.coroutines.flow.catch).
package app.crop

        val flow = AdConfig.adFlowFactory.loadBanner(fragment.requireActivity(), "1002-4-5")
        val result = t9.s_2(flow, CropErrorHandler(fragment))
        val collector = MultiModeCallback(2, fragment, statusDeferred, "1002-4-5")
        result.collect(collector)
