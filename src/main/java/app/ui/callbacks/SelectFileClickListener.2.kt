package app.ui.callbacks

// SelectFileClickListener's search branch (type 2), unchanged, waiting for SearchPdfFragment
// (cloud conversion, not built yet). This file is a holding place on the not-yet-built list: the
// lines go back into type 2 when SearchPdfFragment builds, and the file goes once empty.

import app.ui.convert.SearchPdfFragment
import app.util9.ArgsBuilder

                    SearchPdfFragment.Companion.getInstance(
                        fragment.sourceType, fragment.targetType
                    ).let { newFragment ->
                        CommonUtils.getDefault()
                            .replace(newFragment, 3, ArgsBuilder.toList(arrayOf<String>()))
                    }
