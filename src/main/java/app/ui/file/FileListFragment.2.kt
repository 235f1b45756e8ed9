// Holding file (on the not-yet-built list): the Move entry of FileListFragment's item menu. It
// waits for the move screen (FileMoveDestFragment) that viewModel.move opens, and the view-model
// lines that start it. Also the observers of the shared changes and the modified-date flag,
// which no built class publishes.
        popup.addItem(2, resString(R.string.move), 0) { viewModel.move(node) }
        sharedViewModel.changes.observe(this) {
            viewModel.refresh()
        }
        viewModel.showModified.observe(this) { showModified ->
            state.getAdapterItem().showModifiedDate = showModified
        }
