/*
 * Lists the image filter options in a vertical RecyclerView. The adapter is created with the
 * fragment and is attached and detached as the view comes and goes.
 */
package app.ui.setting

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import app.scan.databinding.SettingImageFilterBinding
import app.ui.BaseFragment
import com.norvetor.scanner.R
import app.util3.viewBinding
import settings.ImageFilterAdapter

@StabilityInferred(parameters = 0)
class SettingImageFilterFragment : BaseFragment(R.layout.setting_image_filter) {
    val binding: SettingImageFilterBinding by viewBinding(SettingImageFilterBinding::bind)
    /**
     * Held by the fragment, so it outlives each view and keeps its state when the view is
     * recreated.
     */
    private val adapter = ImageFilterAdapter(this)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            // With no item animator, row changes redraw at once instead of animating.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SettingImageFilterFragment.adapter
        }
    }
    override fun onDestroyView() {
        // Detached before super so the destroyed view's RecyclerView no longer refers to the
        // adapter, which lives on in the fragment.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}
