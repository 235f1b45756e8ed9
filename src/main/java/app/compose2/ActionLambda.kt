/*
 * Bundles many unrelated actions into one zero-argument function object: the constructor stores a
 * kind code, a target and an argument, and invoke dispatches on kind, casting target and argument
 * to whatever that branch needs. Kinds 0 and 2–14 run side effects through performAction and
 * return Unit, kinds 17–19 build a serial descriptor through descriptor(), and the other kinds
 * return a value directly: creation extras, a memory-mapped asset, a decoded drawable or an
 * alias-name map. Every cast is unchecked, so each kind must be paired with a target and argument
 * of the matching types, or the cast fails when the action is invoked.
 */
package app.compose2

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.ViewConfiguration

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras

import app.compose.SnapshotStateSet
import app.ui.BaseComposeFragment
import app.ui.doc.page.DocPageCropFragment
import app.ui.scan.count.CountFragment
import app.widget.crop.CropImageView

import builders.BuilderLambda
import com.norvetor.scanner.R
import com.tencent.mmkv.MMKV
import counting.CountLoadTask
import crop.CropTask
import decode.BufferedDecodeSource
import decode.ContextLambda
import decode.DecodeSource
import decode.DrawableDecoder
import decode.HeaderBytes
import decode.HeaderListener
import decode.RewritingSource
import descriptors.ListKind
import descriptors.ObjectKind
import descriptors.SerialDescriptor
import editor.PageEditorViewModel
import errors.Failures
import filters.Filter
import json.AlternativeNames
import json.JsonFormat
import naming.NamingPolicy
import options.FilterItem
import page.PageItem
import plugin.EnumDescriptor
import plugin.EnumSerializer
import prompt.PromptState
import prompt.PromptTask
import scan.CertScanViewModel
import app.ui.scan2.CountRecordParams
import selection.SelectionEvent
import selection.SelectionHandler
import serializers.ContentSerializer
import serializers.ElementsLambda
import serializers.FormatException
import shared.DescriptorBuilders
import storage.DocumentSave
import util.PointExtensions

import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.m_2

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okio.BufferedSource
import okio.buffer

// Zero-argument action; [kind] selects which of the bundled behaviours runs.
@Suppress("UNCHECKED_CAST")
class ActionLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Fixes kind 1 with a null argument, so invoking this instance always falls back to the
     * activity's default creation extras.
     */
    constructor(activity: ComponentActivity) : this(1, activity, null)

    override fun invoke(): Any? {
        return when (kind) {
            // These kinds go through performAction, which switches on kind a second time; Unit is
            // returned so the result still fits Any?.
            0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 -> {
                performAction()
                Unit
            }

            1 -> {
                // The argument is an optional factory; if it is null or returns null, the
                // activity's default creation extras are used instead.
                val factory = argument as (() -> CreationExtras?)?
                factory?.invoke() ?: (target as ComponentActivity).defaultViewModelCreationExtras
            }

            15 -> {
                // The target is a Context and the argument is an asset path; openFd throws if the
                // asset cannot be opened as a file descriptor.
                val assetDescriptor: AssetFileDescriptor = (target as Context).assets.openFd(argument as String)
                // Only the asset's own byte range is mapped, from startOffset for declaredLength
                // bytes. The mapping stays valid after the use blocks close both the channel and
                // the descriptor.
                val buffer: MappedByteBuffer = assetDescriptor.use {
                    FileInputStream(assetDescriptor.fileDescriptor).channel.use { channel: FileChannel ->
                        channel.map(
                            FileChannel.MapMode.READ_ONLY,
                            assetDescriptor.startOffset,
                            assetDescriptor.declaredLength,
                        )
                    }
                }
                buffer
            }

            16 -> {
                // Shared with HeaderListener; the finally block closes whatever decoder it holds
                // at that point, if any.
                val decoderRef = Ref.ObjectRef<ImageDecoder?>()
                val decoder = target as DrawableDecoder
                var decodeSource: DecodeSource = decoder.source
                // The stream is wrapped in RewritingSource only when rewriteFrames is set and the
                // leading bytes match one of the two header constants; otherwise the original
                // source is decoded unchanged.
                if (decoder.rewriteFrames) {
                    val source: BufferedSource = decodeSource.source()
                    // rangeEquals only peeks, so the matched bytes are still there when the source
                    // is read again on the next line.
                    if (source.rangeEquals(0L, HeaderBytes.PRIMARY) || source.rangeEquals(0L, HeaderBytes.SECONDARY)) {
                        val buffered: BufferedSource = RewritingSource(decodeSource.source()).buffer()
                        val context: Context = decoder.options.context
                        // The replacement source is the one that the finally block closes.
                        decodeSource = BufferedDecodeSource(buffered, ContextLambda(context, 0), null)
                    }
                }
                // Whether decoding succeeds or throws, finally closes the decoder and the source,
                // which may be the replaced one.
                val drawable: Drawable = try {
                    val imageSource: ImageDecoder.Source = DrawableDecoder.toDecoderSource(decoder, decodeSource)
                    ImageDecoder.decodeDrawable(
                        imageSource,
                        HeaderListener(decoderRef, decoder, argument as kotlin.jvm.internal.y_2),
                    )
                } finally {
                    decoderRef.element?.close()
                    decodeSource.close()
                }
                drawable
            }

            // Descriptor kinds go through descriptor(), which switches on kind a second time.
            17, 18, 19 -> descriptor()

            20 -> {
                // Kind 20 maps each alternative name to the index of the element that declares it.
                // NamingPolicy.verify is called before any element is read.
                val descriptor = target as SerialDescriptor
                val json = argument as JsonFormat
                val map: MutableMap<String, Int> = LinkedHashMap()
                NamingPolicy.verify(descriptor, json)
                val count = descriptor.elementCount()
                for (index in 0 until count) {
                    val annotations = descriptor.elementAnnotations(index) as Iterable<*>
                    val matches = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is AlternativeNames) {
                            matches.add(annotation)
                        }
                    }
                    // An element gets aliases only if exactly one of its annotations is
                    // AlternativeNames; with none, or with several, it is skipped.
                    val alias = (if (matches.size == 1) matches[0] else null) as AlternativeNames?
                    if (alias != null) {
                        val names = alias.names
                        if (names != null) {
                            for (name in names) {
                                // A name that is already mapped throws FormatException. For
                                // example, if element 0 and element 2 both list 'id', element 2
                                // fails and the message names both properties. A name repeated
                                // within one element's own list also throws, because its first
                                // occurrence is already in the map.
                                if (map.containsKey(name)) {
                                    throw FormatException(
                                        "The suggested name '$name' for property ${descriptor.elementName(index)}" +
                                            " is already one of the names for property " +
                                            "${descriptor.elementName(map.getValue(name))} in $descriptor",
                                        1,
                                    )
                                }
                                map[name] = index
                            }
                        }
                    }
                }
                // With no aliases the result is the shared empty map; otherwise it is the
                // LinkedHashMap itself, which iterates in declaration order.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }

            else -> {
                // The target is a SerialDescriptor; a descriptor with no elements yields an empty
                // array.
                val descriptor = target as SerialDescriptor
                val count = descriptor.elementCount()
                val names = arrayOfNulls<String>(count)
                if (count > 0) {
                    descriptor.elementName(0)
                    Failures.raise(argument)
                    throw NullPointerException()
                }
                names
            }
        }
    }

    /**
     * Only kinds 17 and 18 are tested here; every other kind, including 19, takes the last branch.
     */
    fun descriptor(): SerialDescriptor {
        return when (kind) {
            // Kind 17 builds a list-kind descriptor named by target, with no type parameters; its
            // elements are supplied through an ElementsLambda built from the content serializer in
            // argument.
            17 -> DescriptorBuilders.build(
                target as String,
                ListKind.INSTANCE,
                arrayOf<SerialDescriptor>(),
                ElementsLambda(argument as ContentSerializer, 1),
            )

            18 -> {
                val serializer = target as EnumSerializer
                // A custom descriptor on the serializer takes precedence. Otherwise a fresh
                // EnumDescriptor is built, named by argument, with one element per constant under
                // that constant's name. It is not stored back on the serializer, so each call
                // builds a new one.
                var descriptor = serializer.customDescriptor as SerialDescriptor?
                if (descriptor == null) {
                    val values = serializer.values as Array<Enum<*>>
                    val enumDescriptor = EnumDescriptor(argument as String, values.size)
                    descriptor = enumDescriptor
                    for (value in values) {
                        enumDescriptor.addElement(value.name, false)
                    }
                }
                descriptor
            }

            else -> DescriptorBuilders.build(
                target as String,
                ObjectKind.INSTANCE,
                arrayOf<SerialDescriptor>(),
                BuilderLambda(argument as EnumSerializer, 10),
            )
        }
    }

    /**
     * Kind 14, and any kind not listed here, takes the final branch.
     */
    fun performAction() {
        when (kind) {
            0 -> {
                // Kind 0 debounces clicks. The target is a shared LongRef that holds the previous
                // click time, and it is updated on every click, including ignored ones. For
                // example, with a 300 ms timeout, taps at 1000, 1200 and 1600 ms: 1200 is dropped
                // (200 ms after the last tap) and 1600 runs (400 ms after it).
                val startTime = SystemClock.elapsedRealtime()
                val lastTime = (target as Ref.LongRef).element
                target.element = startTime
                if (startTime - lastTime > ViewConfiguration.getDoubleTapTimeout()) {
                    (argument as () -> Unit).invoke() // 单次点击事件
                }
            }

            // Kind 2 passes the callback a copy of the state set made with toSet, so later changes
            // to the set do not reach it; a null callback makes this a no-op.
            2 -> (target as ((Set<*>) -> Unit)?)?.invoke(
                (argument as SnapshotStateSet<*>).toSet()
            )

            3 -> {
                val fragment = target as BaseComposeFragment<*, *>
                // Kinds 3, 5 and 11 launch their task in the fragment's lifecycleScope, so the
                // coroutine is cancelled when that lifecycle is destroyed.
                fragment.lifecycleScope.launch(block = PromptTask(fragment, argument as PromptState?, null))
            }

            4 -> {
                val prefs: MMKV = DocumentSave.mmkv
                // The target must be non-null, or !! throws. After the save, the callback
                // currently held in the ObjectRef runs; it is read at invoke time, not when this
                // action was built.
                DocumentSave.save((target as PromptState?)!!.key)
                (argument as Ref.ObjectRef<() -> Unit>).element.invoke()
            }

            5 -> {
                val fragment = target as DocPageCropFragment?
                fragment!!.lifecycleScope.launch(block = CropTask(argument as PageItem?, fragment, null))
            }

            6 -> (target as SelectionHandler).select(argument)

            // Kind 7 wraps the argument in a SelectionEvent before handing it on.
            7 -> (target as ((Any?) -> Unit)?)?.invoke(SelectionEvent(argument))

            8 -> {
                val viewModel = target as CertScanViewModel
                // Kind 8 moves the scan screen from preview to results. It updates the zoom level,
                // hides the preview, shows the result, clears loading and then sets the title.
                viewModel.updateZoomLevel(true)
                viewModel.previewVisible.value = false
                viewModel.resultVisible.value = true
                viewModel.setLoading(false)
                val title = argument as MutableState<String>
                // Limits 1–6 format cert_scan2 with a document-type string, limit 7 uses
                // cert_one_page, and any other limit throws IllegalStateException.
                title.value = when (viewModel.getLimit()) {
                    1 -> m_2.s(R.string.cert_scan2, m_2.s(R.string.cert_idcard))
                    2 -> m_2.s(R.string.cert_scan2, m_2.s(R.string.cert_household))
                    3 -> m_2.s(R.string.cert_scan2, m_2.s(R.string.cert_passport))
                    4 -> m_2.s(R.string.cert_scan2, m_2.s(R.string.cert_drive))
                    5 -> m_2.s(R.string.cert_scan2, m_2.s(R.string.cert_bank))
                    6 -> m_2.s(R.string.cert_scan2, m_2.s(R.string.cert_business))
                    7 -> m_2.s(R.string.cert_one_page)
                    else -> throw IllegalStateException("Unreached")
                }
                // Zoom is toggled on only when the current mode is 2 and the limit is 1 or 5; for
                // example, mode 2 with limit 3 passes false.
                viewModel.toggleZoom(
                    viewModel.getCurrentMode() == 2 && (viewModel.getLimit() == 1 || viewModel.getLimit() == 5),
                )
            }

            9 -> (target as ((PageItem?) -> Unit)?)?.invoke(argument as PageItem?)

            10 -> {
                val viewModel = target as PageEditorViewModel
                val item = argument as FilterItem
                viewModel.selectedItem.value = item
                // The loop runs over a copy of the pages. Each page's edit state gets a new Filter
                // of the chosen type and its scan type raised by one. Afterwards the recompose
                // scope is invalidated if one is returned.
                viewModel.pages.toList().forEach { tab ->
                    tab.editState.also {
                        it.filter = Filter(item.type)
                        it.setScanType(it.getScanType() + 1)
                    }
                }
                viewModel.recomposeScope()?.invalidate()
            }

            11 -> {
                val fragment = target as CountFragment
                // The launched Job is stored in fragment.loadJob.
                fragment.lifecycleScope.launch(block = CountLoadTask(fragment, argument as CountRecordParams?, null))
                    .also { fragment.loadJob = it }
            }

            12 -> {
                val imageView = target as CropImageView
                val state = argument as MutableState<IntOffset?>
                // Kind 12 maps the origin (0,0) through coord and publishes the result as an
                // IntOffset. toInt truncates toward zero, so (12.7, -3.4) becomes (12, -3).
                imageView.coord.mapPoint(0f, 0f).let {
                    state.value = IntOffset(PointExtensions.xOf(it).toInt(), it.y.toInt())
                }
            }

            13 -> (target as ((FilterItem?) -> Unit)?)?.invoke(argument as FilterItem?)

            else -> {
                // Cancels the held job if there is one and clears the slot, then sets the boolean
                // state to true.
                val jobState = target as MutableState<Job?>
                jobState.value?.cancel(null)
                jobState.value = null
                (argument as MutableState<Boolean>).value = true
            }
        }
    }
}
