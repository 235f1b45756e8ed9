package app.update

// ActionAdapter's lines that wait for classes of another part not built yet. This file is a
// holding place on the not-yet-built list: the lines go back, unchanged, into ActionAdapter.run's
// `when` (after kind 0) when the files part's tag classes build (app.tags.DocTagsAddTagTask,
// TagsScreenAddTagTask, and DocTagsState/TagsScreenState with activity and scope), and the file
// goes once empty.

import app.tags.DocTagsAddTagTask
import app.tag.DocTagsState
import app.tags.TagsScreenAddTagTask
import app.tag.TagsScreenState

            1 -> {
                val state = target as DocTagsState
                val activity = state.activity
                if (activity != null) {
                    // Nothing is launched when the activity or the scope value is null.
                    state.scope.value?.launch(block = DocTagsAddTagTask(activity, state))
                }
            }
            else -> {
                val state = target as TagsScreenState
                val activity = state.activity
                if (activity != null) {
                    state.scope.value?.launch(block = TagsScreenAddTagTask(activity, state))
                }
            }
