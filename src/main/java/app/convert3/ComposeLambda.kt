/*
 * Combines one sort comparator and a set of screen-drawing callbacks into a single two-argument
 * function object, and picks the behaviour by the integer kind fixed at construction. The first
 * constructor always gives kind 0 and holds a FileRepository for name ordering. The second
 * constructor lets callers set the receiver, flag and kind. invoke(Any?, Any?) is the entry point:
 * kind 0 compares two OcrItem values, and any other kind casts its arguments to a Composer and an
 * Int and forwards them to the typed invoke. Receiver and kind must match, or a cast throws
 * ClassCastException.
 */
package app.convert3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.compose.widget.DoodleScreenState
import app.compose.widget.markScreen
import app.doc.export.CropState
import app.doc.export.DocPageCountScreen
import app.doc.export.DocPageScreen
import app.doc.export.DocPageState
import app.doc.export.PageFilterState
import app.export.SignatureScreenState
import app.export.signatureScreen
import app.export2.FileListScreen
import app.export2.FileListUiState
import app.tag.DocTagsScreen
import app.tag.DocTagsState
import app.tag.FileRepository
import app.tag.TagsScreen
import app.tag.TagsScreenState
import app.ui.TestFragment
import app.ui.doc.DocActionFragment
import app.ui.doc.DocFragment
import app.ui.doc.mark.MarkFragment
import app.ui.doc.page.DocPageCountFragment
import app.ui.doc.page.DocPageCropFragment
import app.ui.doc.page.DocPageFragment
import app.ui.doc.tag.DocTagsScreenFragment
import app.ui.doc.tag.TagsScreenFragment
import app.ui.doc2.DocActionScreen
import app.ui.doc2.DocActionState
import app.ui.doc2.DocActionHandler
import app.ui.doc2.docScreen
import app.ui.file.FileListFragment
import app.ui.home.HomeFragment
import app.ui.home2.HomeScreen
import app.ui.home2.HomeUiState
import app.ui.mine.JoinVipFragment
import app.ui.mine2.PaymentState
import app.ui.mine2.joinVipScreen
import app.ui.scan.CameraFragment
import app.ui.scan.ImgProcFragment
import app.ui.scan.ImgProcFragment2
import app.ui.scan2.CameraScreen
import app.ui.scan2.ScanPageState
import app.ui.scan2.ScanState
import common.DocPageCropScreen
import common.ScanScreen
import app.update.OcrItem
import app.update.OcrPageSource
import app.update.OcrTaskSource
import kotlin.jvm.internal.Lambda

// Shared body of several lambdas: kind 0 compares two items for sorting,
// every other kind recomposes one screen with the stored flags.
class ComposeLambda : Lambda<Any>, Function2<Any?, Any?, Any> {
    /**
     * Chooses the branch in both invoke methods. 0 is the comparator, 1 to 28 are the listed
     * screens, and any other value falls through to the ScanState screen.
     */
    val kind: Int
    /**
     * For kind 0 this picks the sort key and direction. For every other kind it is the base
     * changed mask handed to the screen.
     */
    val flag: Int
    /**
     * Each branch casts this object: a FileRepository for kind 0, otherwise the fragment or screen
     * state type that the kind expects.
     */
    val receiver: Any

    /**
     * Comparator constructor. Kind is fixed at 0, so the repository's pinyinOf lookup is available
     * for name ordering.
     */
    constructor(flag: Int, repository: FileRepository) : super(2) {
        kind = 0
        this.flag = flag
        receiver = repository
    }

    /**
     * The parameter order (receiver, flag, kind) differs from the field order, so callers must
     * pass kind last.
     */
    constructor(receiver: Any, flag: Int, kind: Int) : super(2) {
        this.kind = kind
        this.receiver = receiver
        this.flag = flag
    }

    /**
     * Returns an Int for comparisons (negative, zero or positive) or Unit for screen kinds. It is
     * declared Any so one class can serve both roles.
     */
    override fun invoke(param1: Any?, param2: Any?): Any {
        val k = kind
        when (k) {
            0 -> {
                // Both arguments must be OcrItem, or the cast throws.
                val left = param1 as OcrItem
                val right = param2 as OcrItem
                val fl = flag
                val rc = receiver
                return when {
                    // For two page sources, 3 sorts ascending by the pinyinOf key of the name and
                    // -3 descending. 2 sorts ascending by time, while -2 and every unlisted flag
                    // sort descending by time. Example: flag 5 with left time 10 and right time 20
                    // gives compareValues(20, 10), which is positive, so the later item sorts
                    // first.
                    left is OcrPageSource && right is OcrPageSource -> when {
                        // Each name is keyed through the repository's pinyinOf, and the two keys
                        // are compared rather than the raw names.
                        fl == 3 -> compareValues(
                            (rc as FileRepository).pinyinOf(
                                left.name
                            ), rc.pinyinOf(right.name)
                        )

                        fl == -3 -> compareValues(
                            (rc as FileRepository).pinyinOf(right.name),
                            rc.pinyinOf(left.name)
                        )

                        fl == 2 -> compareValues(left.attributes().time, right.attributes().time)
                        fl == -2 -> compareValues(right.attributes().time, left.attributes().time)
                        else -> compareValues(right.attributes().time, left.attributes().time)
                    }

                    // Task sources also allow size ordering: 1 ascending and -1 descending. An
                    // unlisted flag falls back to descending size here, not descending time as it
                    // does for pages.
                    left is OcrTaskSource && right is OcrTaskSource -> when {
                        fl == 3 -> compareValues(
                            (rc as FileRepository).pinyinOf(
                                left.name
                            ), rc.pinyinOf(right.name)
                        )

                        fl == -3 -> compareValues(
                            (rc as FileRepository).pinyinOf(right.name),
                            rc.pinyinOf(left.name)
                        )

                        fl == 2 -> compareValues(left.attributes().time, right.attributes().time)
                        fl == -2 -> compareValues(right.attributes().time, left.attributes().time)
                        fl == 1 -> compareValues(left.attributes().size, right.attributes().size)
                        fl == -1 -> compareValues(right.attributes().size, left.attributes().size)
                        else -> compareValues(right.attributes().size, left.attributes().size)
                    }

                    // Mixed types: a page source sorts before any item that is not a page source.
                    // Two items that are neither page nor task sources compare equal.
                    left is OcrPageSource -> -1
                    right is OcrPageSource -> 1
                    else -> 0
                }
            }

            else -> {
                // Screen path: param2 arrives as a boxed number and is narrowed to Int, and the
                // result is always Unit.
                invoke(param1 as Composer, (param2 as Number).toInt())
                return Unit
            }
        }
    }

    /**
     * Every branch casts the receiver and passes the composer plus updateChangedFlags(flag or 1)
     * to either a fragment's composeContent or a top-level screen function. Setting the lowest bit
     * requests a forced recomposition under Compose's changed-mask convention.
     */
    fun invoke(composer: Composer, changed: Int) {
        val k = kind
        val fl = flag
        when (k) {
            1 -> signatureScreen(
                receiver as SignatureScreenState,
                composer, updateChangedFlags(fl or 1)
            )

            2 -> {
                val r = receiver as TestFragment
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            3 -> {
                val r = receiver as DocActionFragment
                (r).composeContent(composer, updateChangedFlags(fl or 1))
            }

            4 -> DocActionScreen(
                receiver as DocActionState,
                composer, updateChangedFlags(fl or 1)
            )

            5 -> {
                val r = receiver as DocFragment
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            6 -> docScreen(
                receiver as DocActionHandler,
                composer, updateChangedFlags(fl or 1)
            )

            7 -> {
                val r = receiver as MarkFragment
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            8 -> markScreen(
                receiver as DoodleScreenState,
                composer, updateChangedFlags(fl or 1)
            )

            9 -> {
                val r = receiver as DocPageCountFragment
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            10 -> DocPageCountScreen(
                receiver as DocPageState,
                composer, updateChangedFlags(fl or 1)
            )

            11 -> {
                val r = receiver as DocPageCropFragment
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            12 -> DocPageCropScreen(
                receiver as PageFilterState,
                composer, updateChangedFlags(fl or 1)
            )

            13 -> {
                val r = receiver as DocPageFragment
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            14 -> DocPageScreen(
                receiver as CropState,
                composer, updateChangedFlags(fl or 1)
            )

            15 -> {
                val r = receiver as DocTagsScreenFragment
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            16 -> DocTagsScreen(
                receiver as DocTagsState,
                composer, updateChangedFlags(fl or 1)
            )

            17 -> {
                val r = receiver as TagsScreenFragment
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            18 -> TagsScreen(
                receiver as TagsScreenState,
                composer, updateChangedFlags(fl or 1)
            )

            19 -> {
                val r = receiver as FileListFragment
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            20 -> FileListScreen(
                receiver as FileListUiState,
                composer, updateChangedFlags(fl or 1)
            )

            21 -> {
                val r = receiver as HomeFragment
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            22 -> HomeScreen(
                receiver as HomeUiState,
                composer, updateChangedFlags(fl or 1)
            )

            23 -> {
                val r = receiver as JoinVipFragment
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            24 -> joinVipScreen(
                receiver as PaymentState,
                composer, updateChangedFlags(fl or 1)
            )

            25 -> {
                val r = receiver as CameraFragment
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            26 -> CameraScreen(
                receiver as ScanPageState,
                composer, updateChangedFlags(fl or 1)
            )

            27 -> {
                val r = receiver as ImgProcFragment
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            // Kinds 27 and 28 draw two different fragment classes. Any kind that is not listed
            // ends in ScanScreen with a ScanState cast. This includes 0 when the typed invoke is
            // called directly.
            28 -> {
                val r = receiver as ImgProcFragment2
                r.composeContent(composer, updateChangedFlags(fl or 1))
            }

            else -> ScanScreen(
                receiver as ScanState,
                composer, updateChangedFlags(fl or 1)
            )
        }
    }

}
