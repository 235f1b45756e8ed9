/*
 * Previews a list of spreadsheet pages in a RecyclerView backed by ExcelPagesAdapter, with the
 * title and page paths read from the arguments that newInstance writes. While the list scrolls, a
 * page counter shows the current position. Each time scrolling settles, hidePageNumber is launched
 * in the lifecycle scope. Whether a document exists in the shared ScanViewModel decides which of
 * the two action groups is visible. The share, Excel and PDF buttons use debounced listeners, and
 * a banner is loaded when its slot is enabled.
 */
package app.ui.scan.excel

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

import app.update.AdRuleManager
import app.update.EventReporter
import app.scan.databinding.ExcelFragmentBinding
import app.ui.BaseFragment
import app.ui.scan.ScanViewModel
import app.ui.dispatch.LambdaDispatcher
import app.system.DisplayInfoProvider
import excel.ExcelPagesAdapter
import excel.DebouncedClickListener
import excel.hidePageNumber
import app.ui.doc2.FunctionObserver
import app.convert3.UserSession
import app.util3.CoroutineLauncher.viewBinding

import com.norvetor.scanner.R

import kotlin.jvm.internal.Ref
import kotlin.math.ceil

class ExcelFragment : BaseFragment(R.layout.excel_fragment) {

    private var title = ""
    private var items: List<String?> = emptyList()
    /**
     * Holds only the non-null paths, so its size can be smaller than the adapter's item count.
     */
    var filteredItems: List<String> = emptyList()

    val viewModel by activityViewModels<ScanViewModel>()
    val binding by viewBinding(ExcelFragmentBinding::bind)
    private val adapter = ExcelPagesAdapter()
companion object{
    const val ARG_ITEMS = "ep"
    const val ARG_TITLE = "t"

    /** The Excel preview of the sheets at [items] (page .xlsx paths; a null path shows the placeholder). */
    fun newInstance(title: String, items: List<String?>): ExcelFragment = ExcelFragment().apply {
        arguments = Bundle().apply {
            putString(ARG_TITLE, title)
            // The list is copied into an ArrayList because that is the type putStringArrayList
            // accepts.
            putStringArrayList(ARG_ITEMS, ArrayList(items))
        }
    }
}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives an empty list; null entries are kept here and dropped only in
        // filteredItems.
        items = objectArgument(ARG_ITEMS) as ArrayList<String?>? ?: emptyList()
        filteredItems = items.filterNotNull()
        title = stringArgument(ARG_TITLE) ?: ""
        // The adapter gets the full list with nulls included, so placeholders are counted in
        // itemCount and in the page counter.
        adapter.submitList(items, null)
        // Every change to the user session is sent to the observer, which gets the fragment
        // through the dispatcher.
        UserSession.userLiveData.observe(this, FunctionObserver(LambdaDispatcher(this, 24), 20))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.title = title
        // actions1 and actions2 are driven by opposite tests, so exactly one of the two groups is
        // visible.
        binding.actions1.visibility = if (viewModel.document != null) View.VISIBLE else View.GONE
        binding.actions2.visibility = if (viewModel.document == null) View.VISIBLE else View.GONE
        val shareButton = binding.shareButton
        // Every button gets its own LongRef, and the indices 0, 1 and 2 tell the shared listener
        // type which button was clicked.
        shareButton.setOnClickListener(DebouncedClickListener(Ref.LongRef(), shareButton, this, 0))
        val excelButton = binding.excelButton
        excelButton.setOnClickListener(DebouncedClickListener(Ref.LongRef(), excelButton, this, 1))
        val pdfButton = binding.pdfButton
        pdfButton.setOnClickListener(DebouncedClickListener(Ref.LongRef(), pdfButton, this, 2))
        binding.recyclerView.apply {
            // Turning off the item animator means list updates appear without animation.
            itemAnimator=null
            layoutManager= LinearLayoutManager(this@ExcelFragment.context)
            adapter = this@ExcelFragment.adapter
            this.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // This fires on every return to idle, so a new hidePageNumber coroutine starts
                    // each time scrolling stops.
                    if (newState==RecyclerView.SCROLL_STATE_IDLE){
                        lifecycleScope.launch {
                            hidePageNumber(this@ExcelFragment)
                        }
                    }
                }
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    // The last fully visible item gives the page number. When no item is fully
                    // visible, for example a page taller than the list, this returns -1.
                    var position = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                    if (position<0)
                        // Falls back to the first partly visible item. This also returns -1 when
                        // the list is empty.
                        position = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // With no item visible at all, the counter is left as it was.
                    if (position>-1){
                        binding.textPageNumber.visibility=View.VISIBLE
                        // The counter is 1-based. Position 2 of 5 items shows "3/5".
                        binding.textPageNumber.text = "${position+1}/${this@ExcelFragment.adapter.itemCount}"
                    }
                }
            })
        }
        if(AdRuleManager.isSlotAdEnabled("1002-2-5")){
            val slotId = "1002-2-5"
            binding.bannerView.visibility=View.VISIBLE
            binding.bannerView.slotId=slotId
            binding.bannerView.onEvent= EventReporter(slotId, 2)
            val provider = DisplayInfoProvider.current
            // The banner uses the screen's x size, not the shorter side.
            val w = provider.screenSize().x
            // The height is a quarter of the width, rounded up. For example, a width of 1080 gives
            // ceil(270.0) = 270.
            binding.bannerView.loadAd(w, ceil(w*150f/600f).toInt())
              }else{
            binding.bannerView.visibility=View.GONE
        }
    }

}
