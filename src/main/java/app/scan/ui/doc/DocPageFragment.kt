/*
 * Shows a document's pages in a swipeable pager and wires the recognize, export and modify
 * buttons. onCreate reads the document and page ids from the arguments and hands them to the view
 * model. It then observes two LiveData: data feeds the page list into the adapter, and pos moves
 * the pager. The pager's page-change callback writes the selected index back into pos, so pos and
 * the pager follow each other. The button listeners read viewModel, binding and pageAdapter from
 * this fragment.
 */
package app.scan.ui.doc

import adapter.BindingAdapter
import adapter.BindingViewHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.scan.databinding.DocPageFragmentBinding
import app.scan.databinding.DocPagePagerBinding
import base.BaseFragment
import base.Navigator
import com.davemorrissey.labs.subscaleview.ImageSource
import com.norvetor.scanner.R
import ext.viewBinding
import model.Page
import viewer.DocPageViewModel

class DocPageFragment : BaseFragment(R.layout.doc_page_fragment) {

    val binding by viewBinding(DocPageFragmentBinding::bind)
    val viewModel by viewModels<DocPageViewModel>()
    /**
     * Created with the fragment; RecognizeCurrentPageListener reads the shown Page from it by the
     * pager's current index.
     */
    val pageAdapter = PageAdapter()


    class PageAdapter : BindingAdapter() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = DocPagePagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates BindingViewHolder of
            // this binding type.
            val binding = (holder as BindingViewHolder<DocPagePagerBinding>).binding
            // prefer the processed image, fall back to the original one
            val image = (getItem(position) as Page).let { it.imageUri ?: it.originalUri } ?: return
            // When both uris are null, the bind returns above without setting any image.
            binding.imagePreview.setImage(ImageSource.uri(image))
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewPager.let {
            it.adapter = pageAdapter
            val cb = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val result = viewModel.data.value
                    val pages = (if (result != null && result.isSuccess()) result.data else null)?.pages
                    if (!pages.isNullOrEmpty()) {
                        // Example: with 3 pages, a position of 5 is stored as 2; true reaches
                        // setCurrentItem below as the smooth-scroll flag.
                        viewModel.pos.value = Pair(position.coerceIn(0, pages.lastIndex), true)
                    }
                }
            }
            it.registerOnPageChangeCallback(cb)
        }

        binding.actionRecognize.let {
            it.setOnClickListener(ActionMoreClickListener(it, this))
        }
        binding.actionExport.let {
            it.setOnClickListener(ActionMenuClickListener(it, this))
        }

        binding.actionModify.let {
            it.setOnClickListener(RecognizeCurrentPageListener(it, this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // without both ids there is nothing to show, so the page closes itself
        val p1 = arguments?.get(DI) as? Long ?: run {
            Navigator.of(activity)?.close(this)
            return
        }
        val p2 = arguments?.get(PI) as? Long ?: run {
            Navigator.of(activity)?.close(this)
            return
        }

        // ActionMoreClickListener later reads this as the document id.
        viewModel.api = p1

        // The observers registered below react to whatever this publishes into data and pos.
        viewModel.pageView(p1, p2)

        viewModel.data.observe(this) {
            val e = if (it != null && it.isSuccess()) it.data else null
            if (e != null) {
                // Non-success results leave the previously submitted list in place.
                pageAdapter.submitList(e.pages)
            }
        }

        viewModel.pos.observe(this) {
            val p = it ?: return@observe
            // The second element selects smooth scrolling.
            binding.viewPager.setCurrentItem(p.first, p.second)
        }
    }

    companion object {
        // argument keys for the document id and the page id
        const val DI = "dfi"
        /**
         * Both keys must map to Long values or onCreate closes the page.
         */
        const val PI = "dpi"
    }
}
