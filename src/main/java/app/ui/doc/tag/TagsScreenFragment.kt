/*
 * Shows the tags screen in Compose. onCreate builds the state around the view model, starts
 * loading, and copies each result the view model publishes into state.result for the screen to
 * read.
 */
package app.ui.doc.tag

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import app.ui.BaseComposeFragment
import app.tag.TagsScreen
import app.tag.TagsScreenState

class TagsScreenFragment : BaseComposeFragment() {

    private val viewModel: TagsViewModel by viewModels()

    private lateinit var state: TagsScreenState

    @Composable
    override fun ComposeContent() {
        TagsScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        state = TagsScreenState(viewModel)
        viewModel.poorLoad()
        viewModel.result.observe(this) { data ->
            state.result = data
        }
    }
}
