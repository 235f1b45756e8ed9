// Holding file (on the not-yet-built list): FileListCallbacks type 6, menu item 4: the select
// screen waits for FileSelectFragment and navigation.Navigators.
import app.navigation.Navigators
import app.ui.file.FileSelectFragment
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
