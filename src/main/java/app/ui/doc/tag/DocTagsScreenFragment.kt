package app.ui.doc.tag

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import app.ui.BaseComposeFragment
import app.tag.DocTagsScreen
import app.tag.DocTagsState

class DocTagsScreenFragment : BaseComposeFragment() {

    private val viewModel: DocTagsViewModel by viewModels()

    private lateinit var state: DocTagsState

    @Composable
    override fun ComposeContent() {
        DocTagsScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fileId = longArgument("fi")
        // Must exist before the observers below run, since they write into it and ComposeContent
        // reads this lateinit field.
        state = DocTagsState(viewModel)

        // Starts before observing; LiveData hands the latest value to an observer when it is
        // attached.
        viewModel.poorLoad(fileId)

        viewModel.tags.observe(this) { data ->
            state.tags = data
        }
        viewModel.selected.observe(this) { data ->
            state.selected = data
        }
    }
}
