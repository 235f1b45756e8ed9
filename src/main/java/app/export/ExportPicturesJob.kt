package app.export

import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.utils.LazyConfigHolder
import app.utils.StorageUtils
import com.norvetor.scanner.R
import core.copyToFile
import core.requestStoragePermission
import core.toContentUri
import ext.pathToUri
import l1.m_2
import app.ui.common.DelegatingPopupConfig
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.Log2
import app.system.ShareParams
import app.ui.helper.ToastHelper
import app.compose.widget.VisibilityOrToastLambda
import java.io.File
import java.util.Date

class ExportPicturesJob(
    private val pictures: ArrayMap<String,List<ExportImage>>,
    private val fragment: Fragment,
) {

	suspend fun run() {
		val context = fragment.requireActivity()

		// A refused permission ends the job with no toast and nothing copied.
		if(!context.requestStoragePermission()) return

		val title = m_2.s(R.string.exportPicture)
		val date = LazyConfigHolder.getQuinaryConfig().format(Date())
		// The title and formatted date are joined with no separator, and the result names the
		// export folder.
		val dir = title + date
		val keySet = pictures.size
		// Only one key whose list holds exactly one image counts as single; one key with two
		// images, or two keys with one image each, takes the zip path.
		if(keySet == 1 && pictures.valueAt(0).size == 1) {
			// single file, share purpose, no extra dir required
			val file = pictures.valueAt(0).first()
			val path = StorageUtils.resolvePicturePath(file.filename, dir) ?: run {
				val toast = m_2.s(R.string.export) + m_2.s(R.string.failed)
				ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
				// The toast sits 130 dp up, converted with the current display density; at density
				// 3.0 that is 390 px.
				ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
				ToastHelper.show(toast)
				return
			}
			val outputPath = File(path)
			try {
				file.uri.copyToFile(outputPath)
				ActivityResults.share(fragment.requireActivity(), ShareParams(outputPath.toContentUri(), "image/*"))
			} catch(e: Exception) {
				Log2.logError(throwable = e)
				val toast = m_2.s(R.string.export) + m_2.s(R.string.failed)
				ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
				ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
				ToastHelper.show(toast)
			}
		} else {
			// multiple files
			var parentPath: File? = null
			for ((key, value) in pictures) {
				val subDir = "$dir/$key"
				value.forEach { file ->
					val path = StorageUtils.resolvePicturePath(file.filename, subDir) ?: return@forEach
					val to = File(path)
					try {
						file.uri.copyToFile(to)
						// This is set only after a successful copy, so the last copied image picks
						// the folder two levels above it; if every copy fails or is skipped, it
						// stays null.
						parentPath = to.parentFile?.parentFile
					} catch(e: Exception) {
						Log2.logError(throwable = e)
					}

				}
			}
			val parent = parentPath ?: run {
				val toast = m_2.s(R.string.noTextToExport)
				ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
				ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
				ToastHelper.show(toast)
				return
			}
			val pathInfo = StorageUtils.writeFileAsync(parent, dir)
			if (!pathInfo.isNullOrEmpty()) {
				ActivityResults.share(fragment.requireActivity(), ShareParams(pathInfo.pathToUri(), "application/zip"))
			} else {
				val toast = m_2.s(R.string.export) + m_2.s(R.string.failed)
				ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
				ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
				ToastHelper.show(toast)
			}
		}

	}
}
