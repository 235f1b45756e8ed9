package app.ui.callbacks

// ConvertMessageCallback's lines that wait for screens not built yet (cloud conversion), unchanged.
// This file is a holding place on the not-yet-built list: the kind 0 and 2 lines go back into the
// first `when (kind)`, the 103 branch into `when (code)`, when their screens build
// (ConvertSelectImageFragment), and the file goes once empty.

            103 -> {
                // Without a document only a toast is shown. Otherwise the document, file id and
                // mode reach ConvertSelectImageFragment through its static fields, and the bundle
                // stays empty.
                if (f.convertTask().document == null) {
                    f.showToast(kotlin.jvm.internal.m_2.s(R.string.cvt_open_file_fail_tip))
                } else {
                    val document = f.convertTask().document
                    val fileId = f.fileId
                    val fileMode = f.fileMode
                    val selectFragment = ConvertSelectImageFragment()
                    val bundle = Bundle()
                    ConvertSelectImageFragment.pendingDocument = document
                    ConvertSelectImageFragment.pendingFileId = fileId
                    ConvertSelectImageFragment.pendingFileMode = fileMode
                    selectFragment.arguments = bundle
                    CommonUtils.currentManager().showFragment(selectFragment, 3, arrayOf<String>().toList())
                }
            }
