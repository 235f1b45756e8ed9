package app.ui.helper

// AppHelper's members that wait for classes not built. This file is a holding
// place on the not-yet-built list: each member goes back, unchanged, into AppHelper
// (the factories into its companion) when the class it needs builds, and the file goes once empty.
// - factories: ImgCropFragment;
//   ScanDocument
// - fetchWithParams: net.QueryParam, net.UrlFetcher (named by nothing else)
// - createState (AppHelper : StateFactory): app.convert3.FileRepository
// - collectItems/showHoldDialog: SaveAllFilesFlow, the flows.* sources, DownloadedFileCollector

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import app.ui.holdDialog
import app.ui.mine.JoinVipFragment
import app.ui.scan.crop.ImgCropFragment
import app.widget.dialog.Dialog


import app.update.DownloadedFileCollector
import app.update.SaveAllFilesFlow

import app.helper.scan.ScanDocument


import app.convert3.ConvertRepository
import state.FileRepository
import app.convert3.StateFactory

import net.QueryParam
import net.UrlFetcher

import app.system.Log2

import base.AppContext

import dialogs.activityDialogs
import dialogs.dismissDialog

import flows.CancellableSource
import flows.FlowAdapter
import flows.FlowSource
import flows.ItemFlow

import source.ItemFlowSource

import kotlin.jvm.internal.Ref

        /**
         * With null params the URL is fetched as given. Otherwise each pair is appended and
         * encoded by Uri.Builder, so duplicate names repeat in the query. An empty list only
         * re-serialises the URL.
         */
        fun fetchWithParams(context: Context, url: String, params: ArrayList<QueryParam>?): String {
            if (params == null) {
                return UrlFetcher.fetchUrl(context, java.net.URL(url))
            } else {
                val urlBuilder = Uri.parse(url).buildUpon()
                params.forEach {
                    urlBuilder.appendQueryParameter(it.name, it.value)
                }
                return UrlFetcher.fetchUrl(context, java.net.URL(urlBuilder.toString()))
            }
        }

        fun newImgCropFragment(title: String): ImgCropFragment {
            val fragment = ImgCropFragment()
            val args = Bundle()
            args.putString("t", title)
            args.putInt("ii", 0)
            args.putBoolean("riob", true)
            fragment.arguments = args
            return fragment
        }
    /**
     * Each call returns a new FileRepository, and nothing is shared between the states it creates.
     */
    override fun createState(): ConvertRepository = FileRepository()

    suspend fun collectItems(flow: ItemFlow): Result<Any?> {
        val list = ArrayList<Any?>()
        // The result starts as success holding the shared list, and the collector may replace it
        // while it fills the list.
        val ref = Ref.ObjectRef<Result<Any?>>()
        ref.element = Result.success(list)
        val source: FlowSource = ItemFlowSource(flow, 0)
        // Sources that are not already cancellable are wrapped so that collect can be called on
        // them the same way.
        val cancellable = if (source is CancellableSource) source else FlowAdapter(source)
        val collector = DownloadedFileCollector(list, ref)
        cancellable.collect(collector)
        return ref.element
    }

    suspend fun showHoldDialog(activity: FragmentActivity, list: List<Any?>): Result<Any?> {
        // An empty list returns success(Unit) at once, without showing the hold dialog.
        if (list.isEmpty()) {
            return Result.success(Unit)
        }
        holdDialog(activity)
        val block = SaveAllFilesFlow(list, null)
        val flow = ItemFlow(block)
        val result = collectItems(flow)
        // The dialog is dismissed only when the one recorded for this activity is a Dialog.
        if (activityDialogs[activity] is Dialog) {
            dismissDialog(activity)
        }
        return result
    }
