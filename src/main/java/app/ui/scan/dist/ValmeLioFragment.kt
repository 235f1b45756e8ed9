/*
 * Shows a result screen whose values are masked until unlocked becomes true. onCreate launches
 * valmeLioMeasureEnd and observes unlocked through a FunctionObserver. onViewCreated gives three
 * buttons their own ValmeLioClickListener, told apart by the indices 0, 1 and 2. It also shows the
 * feed view and loads it with a size based on the screen when its slot is enabled, and hides it
 * otherwise.
 */
package app.ui.scan.dist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import app.update.AdRuleManager
import app.update.EventReporter
import app.scan.databinding.ValmeLioFragmentBinding
import app.ui.BaseFragment
import app.util5.CommonUtils
import app.ui.dispatch.LambdaDispatcher
import app.system.DisplayInfoProvider
import valmelio.ValmeLioClickListener
import valmelio.valmeLioMeasureEnd
import app.ui.doc2.FunctionObserver
import app.util3.CoroutineLauncher.viewBinding

import com.norvetor.scanner.R

import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min

class ValmeLioFragment:BaseFragment(R.layout.dist_result_fragment){
    val binding by viewBinding(ValmeLioFragmentBinding::bind)
    private val viewModel by activityViewModels<ValmeLioViewModel>()

    /**
     * Starts as false, so maskText gives "****" until the value is set to true. A null value also
     * shows the real text, because only false masks it.
     */
    val unlocked= MutableLiveData(false)

    companion object{
        const val ARG_DISTANCE = "ArgDistance"
        const val ARG_HEIGHT = "ArgHeight"
        const val ARG_STATURE = "ArgStature"
    }

    // Hides the text while the values are switched off
    fun maskText(text: String): CharSequence = if (unlocked.value == false) "****" else text

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       lifecycleScope.launch {
           valmeLioMeasureEnd(this@ValmeLioFragment)
       }
      // Every change to unlocked is sent to the observer, which gets the fragment through the
      // dispatcher.
      unlocked.observe(this, FunctionObserver(LambdaDispatcher(this, 23), 19))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toggleButton = binding.toggleButton
        // Every listener gets a fresh LongRef, so the long value it keeps is never shared with
        // another button. The index tells the listener which button it serves.
        toggleButton.setOnClickListener(ValmeLioClickListener(Ref.LongRef(), toggleButton, this, 0))
        val homeButton = binding.homeButton
        homeButton.setOnClickListener(ValmeLioClickListener(Ref.LongRef(), homeButton, this, 1))
        val actionButton = binding.actionButton
        actionButton.setOnClickListener(ValmeLioClickListener(Ref.LongRef(), actionButton, this, 2))
        if(AdRuleManager.isSlotAdEnabled("1002-2-10")){
            binding.feedView.visibility=View.VISIBLE
            binding.feedView.slotId="1002-2-10"
            binding.feedView.onEvent= EventReporter("1002-2-10", 1)
            val provider = DisplayInfoProvider.current
            // The shorter screen side is used, so the width fits in both portrait and landscape.
            val w = min(provider.screenSize().x,provider.screenSize().y)
            // The height keeps a 600:400 ratio to the width, rounded up. For example, a width of
            // 1080 gives ceil(720.0) = 720.
            binding.feedView.loadAd(w,
            ceil(w*400f/600f).toInt()
            )
        }else binding.feedView.visibility=View.GONE

    }



    override fun detachFromHost() {
        super.detachFromHost()
        // Runs after the base class has detached, with this fragment and 1 as arguments.
        CommonUtils.getDefault().runTransition(this,1)

    }
}
