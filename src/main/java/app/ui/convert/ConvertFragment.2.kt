package app.ui.convert

// ConvertFragment's members that wait for classes not built yet, unchanged. This file is a holding
// place on the not-yet-built list: each member moves back into ConvertFragment when its classes
// build, and the file goes once empty.
// - observeFlowBus: ConvertDialogLambda (the page-image sheet of PDF to images)
// - updateItemState, onItemClick, bindFileInfo: the conversion records (ConvertFileFragment,
//   OpenOffceFragment, ConvertRetryCoroutine, ConvertTableCoroutine, OpenFileCoroutine)

    fun observeFlowBus() {
        val flowBus = FlowBus.instance
        flowBus.getFlowBus("convertImageBackUpdated")
            .observe(this, ConvertDialogLambda(this, 0))
        flowBus.getFlowBus("convertImageSelectUpdated")
            .observe(this, ConvertDialogLambda(this, 1))
    }

    /**
     * Negative states mean failure: -1 shows msg, -3 shows nothing, and any other negative shows a
     * generic message. 2, 4 and 5 offer continue, 200 marks done, and 101 and 102 open the dialog
     * and save. Every state, 101 and 102 included, does nothing when the item or its view binding
     * is null. Exceptions are printed and swallowed.
     */
    fun updateItemState(state: Int, msg: String, item: ConvertItem?) {
        try {
            if (item?.viewBinding == null) return
            if (state < 0) {
                activity?.let {
                    // Only a tracked app.widget.dialog.Dialog is closed. A sheet or any other kind
                    // stays open.
                    if (DialogsKt.dialogs[it] is app.widget.dialog.Dialog) DialogsKt.dismissDialog(it)
                }
                if (state != -3) {
                    if (state == -1) {
                        showToast(msg)
                    } else {
                        showToast(StringResources.getString(R.string.cvt_show_msg2))
                    }
                }
                item.viewBinding!!.progressView.setVisibility(View.INVISIBLE)
                item.viewBinding!!.failedView.setVisibility(View.VISIBLE)
                item.viewBinding!!.continueView.setVisibility(View.INVISIBLE)
                item.viewBinding!!.continueHint.setVisibility(View.INVISIBLE)
            } else when (state) {
                2, 4, 5 -> {
                    activity?.let {
                        if (DialogsKt.dialogs[it] is app.widget.dialog.Dialog) DialogsKt.dismissDialog(it)
                    }
                    item.viewBinding!!.progressView.setVisibility(View.INVISIBLE)
                    item.viewBinding!!.failedView.setVisibility(View.INVISIBLE)
                    item.viewBinding!!.continueView.setVisibility(View.VISIBLE)
                    item.viewBinding!!.continueHint.setVisibility(View.VISIBLE)
                }
                200 -> {
                    activity?.let {
                        if (DialogsKt.dialogs[it] is app.widget.dialog.Dialog) DialogsKt.dismissDialog(it)
                    }
                    item.viewBinding!!.continueView.setVisibility(View.INVISIBLE)
                    item.viewBinding!!.continueHint.setVisibility(View.INVISIBLE)
                    item.viewBinding!!.failedView.setVisibility(View.INVISIBLE)
                    item.viewBinding!!.progressView.setVisibility(View.INVISIBLE)
                    // The displayed name is rebuilt from the downloaded file, not the source file.
                    item.fileItem = ViewUtils.fileItemOf(File(item.file.downFilePath), 0)
                    item.viewBinding!!.nameText.setText(item.fileItem.name)
                }
                101 -> showPdfPsdDialog()
                102 -> GlobalScope.launch(Dispatchers.IO, block = ConvertSaveCoroutine(this, null))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Kind 1 rows are conversion records that react to status and retry or continue taps. Other
     * rows open the file itself.
     */
    fun onItemClick(view: View, item: ConvertItem, position: Int) {
        when (view.id) {
            R.id.parent -> if (item.kind == 1) {
                val file = item.file
                when (file.status) {
                    600 -> {
                        val path = file.downFilePath
                        val mimeType = WakeupService.mimeTypeFor(file.format)
                        // Only paths starting with UploadConfig.fileName are opened, matched
                        // case-sensitively. A null or other path only asks the user to retry.
                        if (path == null || !path.startsWith(UploadConfig.fileName, false)) {
                            showToast(StringResources.getString(R.string.cvt_share_retry))
                            return
                        }
                        lifecycleScope.launch(block = OpenFileCoroutine(this, path, mimeType, null))
                    }
                    1, 2 -> showToast(StringResources.getString(R.string.cvt_file_loading))
                    3 -> showToast(StringResources.getString(R.string.cvt_file_continue))
                    else -> showToast(StringResources.getString(R.string.cvt_file_fail))
                }
            } else {
                selectedPosition = position
                val data = item.fileItem
                if (data.isPdf) {
                    // The file is handed over through a static field, not arguments, so it must be
                    // set before start.
                    ConvertFileFragment.pendingFile = data
                    val fragment = AppHelper.newConvertFragment(2)
                    val tags = arrayOf<String>()
                    CommonUtils.getInstance().start(fragment, 3, tags.toList())
                } else {
                    val fragment = OpenOffceFragment()
                    val bundle = Bundle()
                    // The bundle stays empty because the item travels through
                    // OpenOffceFragment.pendingFile.
                    OpenOffceFragment.pendingFile = item
                    fragment.setArguments(bundle)
                    val tags = arrayOf<String>()
                    CommonUtils.getInstance().start(fragment, 3, tags.toList())
                }
            }
            R.id.retryGroup -> if (item.kind == 1) {
                GlobalScope.launch(Dispatchers.IO, block = ConvertRetryCoroutine(this, item, null))
            }
            R.id.goOnGroup -> if (item.kind == 1) {
                GlobalScope.launch(Dispatchers.IO, block = ConvertTableCoroutine(this, item, null))
            }
        }
    }

    fun bindFileInfo(file: ConvertFile) {
        convert.let {
            // Matching is exact and case-sensitive, and unknown values fall back to 1. For
            // example, type "pdf2img" with format "xlsx" gives fileKind 2 and formatCode 2, while
            // "PPTX" gives formatCode 1.
            it.fileKind = if (file.type == "cp2o") 1 else if (file.type == "pdf2img") 2 else 1
            it.formatCode = if (file.format == "pptx") 3 else if (file.format == "xlsx") 2 else 1
            it.filePath = file.filePath
            it.type = file.type
            it.fileName = file.fileName
            it.format = file.format
            it.param = file.param
            it.extra = file.extra
        }
    }

