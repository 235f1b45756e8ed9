package app.ui.convert

// ConvertFragment's members that wait for classes not built yet, unchanged. This file is a holding
// place on the not-yet-built list: each member moves back into ConvertFragment when its classes
// build, and the file goes once empty.
// - bindFileInfo and onItemClick's retry/continue branches (R.id.retryGroup, R.id.goOnGroup): the
//   retry and continue of a record (ConvertRetryCoroutine, ConvertTableCoroutine: what the record's
//   task fields are bound from is not settled)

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

// onItemClick, when (view.id):
            R.id.retryGroup -> if (item.kind == 1) {
                GlobalScope.launch(Dispatchers.IO, block = ConvertRetryCoroutine(this, item, null))
            }
            R.id.goOnGroup -> if (item.kind == 1) {
                GlobalScope.launch(Dispatchers.IO, block = ConvertTableCoroutine(this, item, null))
            }
