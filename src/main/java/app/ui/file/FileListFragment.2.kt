// Holding file (on the not-yet-built list): FileListFragment's observers of the shared changes
// and the modified-date flag, which no built class publishes.
        sharedViewModel.changes.observe(this) {
            viewModel.refresh()
        }
        viewModel.showModified.observe(this) { showModified ->
            state.getAdapterItem().showModifiedDate = showModified
        }
