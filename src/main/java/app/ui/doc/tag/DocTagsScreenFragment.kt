/*
 * Hosts the Compose tags screen for one file. It reads the file id from the "fi" argument, builds
 * the screen state around the view model and starts loading. It then passes updates of all tags
 * and of the file's own tags to TagsObserver, with 0 and 1 as its second argument.
 */
package app.ui.doc.tag

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import app.ui.BaseComposeFragment
import app.tag.DocTagsScreen
import app.tag.DocTagsState
import app.tag.TagsObserver
import app.core.Result

class DocTagsScreenFragment : BaseComposeFragment() {

    private val viewModel: DocTagsViewModel by viewModels()

    lateinit var state: DocTagsState

    @Composable
    override fun ComposeContent() {
        DocTagsScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fileId = longArgument("fi")
        // state is lateinit and must be set here, before ComposeContent reads it.
        state = DocTagsState(viewModel)

        viewModel.poorLoad(fileId)

        viewModel.allTagsData.observe(this) { data ->
            TagsObserver(this, 0).update(Result(data))
        }
        viewModel.fileTagsData.observe(this) { data ->
            TagsObserver(this, 1).update(Result(data))
        }
    }
}
