package app.util5

import android.content.Context
import app.export.FragmentTransitionManager
import app.util3.FlowUtils
import coil.ImageLoader
import coil.imageLoader

/** Shared helpers of the API requests: the request time and the request signature. */
object CommonUtils {
    /** Seconds since the epoch, as the requests send their time. */
    @JvmStatic
    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000

    /**
     * The sign of a request: MD5 (lowercase hex) of its keys and values joined with no separators,
     * in the order given (the secret key is one of the pairs), as RequestSigner joins its params.
     */
    @JvmStatic
    fun buildSignature(pairs: Array<out Pair<String, Any?>>): String =
        FlowUtils.digest(pairs.joinToString("") { (key, value) -> key + value })

    @JvmStatic
    fun sign(pairs: Array<out Pair<String, Any?>>): String = buildSignature(pairs)

    /** The navigator of the main container (the first one registered). */
    @JvmStatic
    fun getDefault(): FragmentTransitionManager = FragmentTransitionManager.getDefault()

    @JvmStatic
    fun default(): FragmentTransitionManager = getDefault()

    @JvmStatic
    fun getInstance(): FragmentTransitionManager = getDefault()

    @JvmStatic
    fun navigator(): FragmentTransitionManager = getDefault()

    @JvmStatic
    fun transitionManager(): FragmentTransitionManager = getDefault()

    @JvmStatic
    fun currentManager(): FragmentTransitionManager = getDefault()

    @JvmStatic
    fun rootTransitionManager(): FragmentTransitionManager = getDefault()

    /** The app's shared image loader. */
    @JvmStatic
    fun getInstance(context: Context): ImageLoader = context.imageLoader

    /**
     * The navigator that showed the fragment with this "who": the container id recorded when it
     * was shown is the navigator's place in [FragmentTransitionManager.instances].
     */
    @JvmStatic
    fun getByName(who: String?): FragmentTransitionManager? {
        val id = FragmentTransitionManager.fragmentIds[who] as Int? ?: return null
        return FragmentTransitionManager.instances.getOrNull(id) as FragmentTransitionManager?
    }

    @JvmStatic
    fun findByWho(who: String?): FragmentTransitionManager? = getByName(who)

    @JvmStatic
    fun getById(who: String?): FragmentTransitionManager? = getByName(who)

    @JvmStatic
    fun findTransitionManager(who: String?): FragmentTransitionManager? = getByName(who)

    @JvmStatic
    fun findFragment(who: String?): FragmentTransitionManager? = getByName(who)

    /** The file list of folder [id] ("fi"); [ihp] marks the Files tab's own list. */
    @JvmStatic
    fun newFileListFragment(id: Long, ihp: Boolean): app.ui.file.FileListFragment =
        app.ui.file.FileListFragment().apply {
            arguments = android.os.Bundle().apply {
                putLong("fi", id)
                putBoolean("ihp", ihp)
            }
        }

    /** The move/copy screen for the files [ids] ("fis"); [showCopy] ("sc") shows its copy action. */
    @JvmStatic
    fun newMoveDestFragment(ids: LongArray, showCopy: Boolean): app.ui.file.FileMoveDestFragment =
        app.ui.file.FileMoveDestFragment().apply {
            arguments = android.os.Bundle().apply {
                putLongArray(app.ui.file.FileMoveDestFragment.ARG_FILE_IDS, ids)
                putBoolean(app.ui.file.FileMoveDestFragment.ARG_SHOW_COPY, showCopy)
            }
        }

    /** A camera mode (ScanType value) as stored: 0 document … 6 paper erase; any other value reads as 0. */
    @JvmStatic
    fun sanitizeType(type: Int): Int = if (type in 0..6) type else 0
}
