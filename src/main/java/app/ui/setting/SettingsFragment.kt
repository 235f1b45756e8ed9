/*
 * Builds the settings screen by adding switches and grey summary text views, created in code, to
 * the right side of tiles in the inflated layout, and by giving tiles click listeners. Each switch
 * starts from a flag read from the shared `settings` store, and its changes go to a
 * CheckedChangeListener whose index tells the two switches apart. Three LiveData values from the
 * activity-scoped SettingsViewModel are observed through SettingsFragmentUpdater instances that
 * receive this fragment and an index.
 */
package app.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.scan.databinding.SettingsFragmentBinding
import app.ui.BaseFragment
import appx.widget.ListTile
import app.update.ActionClickListener as FragmentClickListener
import com.google.android.material.switchmaterial.SwitchMaterial
import com.norvetor.scanner.R
import app.ui.mine2.ActionClickListener
import app.cache.UserSettings.settings
import app.util.colorOf
import settingsui.CheckedChangeListener
import settings.SettingsFragmentUpdater
import app.util3.viewBinding
import kotlin.jvm.internal.Ref

class SettingsFragment : BaseFragment(R.layout.settings_fragment) {

    /**
     * Built from the fragment's inflated layout by SettingsFragmentBinding::bind; it is only read
     * inside onViewCreated here.
     */
    val binding by viewBinding(SettingsFragmentBinding::bind)

    /**
     * Scoped to the host activity, so its state outlives this fragment's view and is the same
     * instance for other fragments in that activity.
     */
    val viewModel: SettingsViewModel by activityViewModels()

    /**
     * These views are assigned in onViewCreated; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var openCameraSwitch: SwitchMaterial
    lateinit var openCameraSummary: TextView
    lateinit var autoParagraphSwitch: SwitchMaterial
    lateinit var autoParagraphSummary: TextView
    lateinit var extraSummary: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val switch1 = SwitchMaterial(requireContext())
        val settings1 = settings
        // A missing "openCameraOnLaunch" flag reads as false.
        val b = settings1.decodeBool("openCameraOnLaunch", false)
        switch1.isChecked = b
        // Index 0 here and 1 on the auto-paragraph switch are the only difference between the two
        // listeners.
        switch1.setOnCheckedChangeListener(CheckedChangeListener(0))
        this.openCameraSwitch = switch1
        ListTile.attachRightView(binding.tileOpenCameraOnLaunch, openCameraSwitch)

        val t1 = TextView(requireContext())
        t1.textSize = 14f
        t1.setTextColor(colorOf(R.color.textSub))
        this.openCameraSummary = t1
        ListTile.attachRightView(binding.tileImageFilter, openCameraSummary)

        // Each click listener gets its own new Ref.LongRef, a mutable long holder that no other
        // listener shares; only the trailing number differs between the tile listeners.
        binding.tileCaptureQuality.setOnClickListener(ActionClickListener(Ref.LongRef(), binding.tileCaptureQuality, 13))

        binding.tileImageFilter.setOnClickListener(ActionClickListener(Ref.LongRef(), binding.tileImageFilter, 12))

        val t2 = TextView(requireContext())
        t2.textSize = 14f
        t2.setTextColor(colorOf(R.color.textSub))
        this.autoParagraphSummary = t2
        ListTile.attachRightView(binding.tileRecognizeLanguage, autoParagraphSummary)
        binding.tileRecognizeLanguage.setOnClickListener(ActionClickListener(Ref.LongRef(), binding.tileRecognizeLanguage, 14))

        val switch2 = SwitchMaterial(requireContext())
        // Unlike openCameraOnLaunch, a missing "autoParagraph" flag reads as true.
        switch2.isChecked = settings.decodeBool("autoParagraph", true)
        switch2.setOnCheckedChangeListener(CheckedChangeListener(1))
        this.autoParagraphSwitch = switch2
        ListTile.attachRightView(binding.tileAutoParagraph, autoParagraphSwitch)

        val t3 = TextView(requireContext())
        t3.textSize = 14f
        t3.setTextColor(colorOf(R.color.textSub))
        this.extraSummary = t3
        ListTile.attachRightView(binding.tileNewFolderName, extraSummary)

        // This listener type, aliased from app.update, also takes the fragment, unlike the
        // ActionClickListener used on the other tiles.
        val actionClickListener = FragmentClickListener(Ref.LongRef(), binding.tileNewFolderName, this, 13)
        binding.tileNewFolderName.setOnClickListener(actionClickListener)

        // Observers use the view's lifecycle, so each recreated view receives the current values.
        // They are added after the lateinit summaries are set, so those exist before any update arrives.
        viewModel.nameState.observe(viewLifecycleOwner, Observer(SettingsFragmentUpdater(this, 0)))
        // The index given to each updater does not follow declaration order: sizeState gets 2 and
        // keyState gets 1.
        viewModel.sizeState.observe(viewLifecycleOwner, Observer(SettingsFragmentUpdater(this, 2)))
        viewModel.keyState.observe(viewLifecycleOwner, Observer(SettingsFragmentUpdater(this, 1)))
    }
}
