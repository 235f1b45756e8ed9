// Holding file (on the not-yet-built list): FileListCallbacks type 6, menu items 2 and 4. The sort
// sheet waits for export/DialogsKt.2.kt's showSortFileBottomSheet (FileSortByDialogBinding,
// SortOptionClickListener); the select screen for FileSelectFragment and navigation.Navigators.
import app.export.showSortFileBottomSheet
import app.navigation.Navigators
import app.ui.file.FileSelectFragment
                    2 -> {
                        `$fragment`.viewModel
                        val sortBy = UiConfig.getFileSortBy()
                        // The sort sheet reports back through types 4 and 5 of this same class.
                        val sortAction = FileListCallbacks(`$fragment`, 4)
                        val orderAction = FileListCallbacks(`$fragment`, 5)
                        showSortFileBottomSheet(`$fragment`, sortBy, sortAction, orderAction)
                    }

                    4 -> {
                        val id = OcrServiceLocator.repository.currentFolder().id
                        val selectFragment = FileSelectFragment.newInstance(id)
                        val t = emptyArray<String>()
                        val push = Navigators.current()
                        val args = o9.i_2.p0(t)
                        push.showFragment(selectFragment, 1, args)
                    }
// Type 3 waits for reloadFilesCoroutine (ReloadFilesCoroutine.kt: FileRepository.loadRecords and
// app.mapper.toOcrItem, which no class holds).
            3 -> {
                val vm = `$fragment`.viewModel
                vm.viewModelScope.launch {
                    reloadFilesCoroutine(vm)
                }
            }
