package app.ui.home2

// HomeUiState's lines that wait for app.ui.file.FileListAdapter (files), unchanged. This file is a
// holding place on the not-yet-built list: the lines go back into HomeUiState (after `files`) and
// HomeFragmentHandler (kind 1, after `state.files.addAll(files)`) when FileListAdapter builds.

import app.ui.file.FileListAdapter

// HomeUiState:
    val adapter = FileListAdapter()

// HomeFragmentHandler, kind 1:
            state.adapter.submitList(files, null)
