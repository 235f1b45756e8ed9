package app.ui.callbacks

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.scan.databinding.SelectFileFragmentBinding

import com.norvetor.scanner.R

/**
 * Binds an inflated view to SelectFileFragmentBinding. Each required child is looked up in order,
 * and the first null aborts with an error naming that id.
 */
object SelectFileBinder : Function1<View, SelectFileFragmentBinding> {
    override fun invoke(view: View): SelectFileFragmentBinding {
        val v = view
        // id always holds the lookup in progress, so it must be set before each findChildViewById
        // for the final error to name the right view.
        var id: Int
        id = R.id.back
        val _back = ViewBindings.findChildViewById<ImageView>(v, id)
        if (_back == null) {
        } else {
        id = R.id.empty
        val _empty = ViewBindings.findChildViewById<LinearLayout>(v, id)
        if (_empty == null) {
        } else {
        // The cast comes after back and empty are found, so if either is missing the
        // NullPointerException is thrown before any ClassCastException. root fills both the
        // binding root and its own layout field.
        val root = v as RelativeLayout
        id = R.id.phoneFile
        val _phoneFile = ViewBindings.findChildViewById<FrameLayout>(v, id)
        if (_phoneFile == null) {
        } else {
        id = R.id.phoneImg
        val _phoneImg = ViewBindings.findChildViewById<ImageView>(v, id)
        if (_phoneImg == null) {
        } else {
        id = R.id.phoneName
        val _phoneName = ViewBindings.findChildViewById<TextView>(v, id)
        if (_phoneName == null) {
        } else {
        id = R.id.qqFile
        val _qqFile = ViewBindings.findChildViewById<FrameLayout>(v, id)
        if (_qqFile == null) {
        } else {
        id = R.id.qqImg
        val _qqImg = ViewBindings.findChildViewById<ImageView>(v, id)
        if (_qqImg == null) {
        } else {
        id = R.id.qqName
        val _qqName = ViewBindings.findChildViewById<TextView>(v, id)
        if (_qqName == null) {
        } else {
        id = R.id.recyclerView
        val _recyclerView = ViewBindings.findChildViewById<RecyclerView>(v, id)
        if (_recyclerView == null) {
        } else {
        id = R.id.search
        val _search = ViewBindings.findChildViewById<ImageView>(v, id)
        if (_search == null) {
        } else {
        id = R.id.tabGroup
        // tabGroup, title and topGroup are only checked for presence. They are not passed to the
        // binding, yet if any of them is absent the bind still fails.
        if (ViewBindings.findChildViewById<RelativeLayout>(v, id) == null) {
        } else {
        id = R.id.tabPhone
        val _tabPhone = ViewBindings.findChildViewById<ImageView>(v, id)
        if (_tabPhone == null) {
        } else {
        id = R.id.tabQQ
        val _tabQQ = ViewBindings.findChildViewById<ImageView>(v, id)
        if (_tabQQ == null) {
        } else {
        id = R.id.tabWechat
        val _tabWechat = ViewBindings.findChildViewById<ImageView>(v, id)
        if (_tabWechat == null) {
        } else {
        id = R.id.title
        if (ViewBindings.findChildViewById<TextView>(v, id) == null) {
        } else {
        id = R.id.topGroup
        if (ViewBindings.findChildViewById<RelativeLayout>(v, id) == null) {
        } else {
        id = R.id.wechatFile
        val _wechatFile = ViewBindings.findChildViewById<FrameLayout>(v, id)
        if (_wechatFile == null) {
        } else {
        id = R.id.wechatImg
        val _wechatImg = ViewBindings.findChildViewById<ImageView>(v, id)
        if (_wechatImg == null) {
        } else {
        id = R.id.wechatName
        val _wechatName = ViewBindings.findChildViewById<TextView>(v, id)
        if (_wechatName == null) {
        } else {
        // Arguments are positional, and several share a type (ImageView, FrameLayout, TextView),
        // so a swapped pair would still compile but bind the wrong views.
        return SelectFileFragmentBinding(root, _back, _empty, root, _phoneFile, _phoneImg, _phoneName, _qqFile, _qqImg, _qqName, _recyclerView, _search, _tabPhone, _tabQQ, _tabWechat, _wechatFile, _wechatImg, _wechatName)
        } // end of wechatName null check
        } // end of wechatImg null check
        } // end of wechatFile null check
        } // end of topGroup null check
        } // end of title null check
        } // end of tabWechat null check
        } // end of tabQQ null check
        } // end of tabPhone null check
        } // end of tabGroup null check
        } // end of search null check
        } // end of recyclerView null check
        } // end of qqName null check
        } // end of qqImg null check
        } // end of qqFile null check
        } // end of phoneName null check
        } // end of phoneImg null check
        } // end of phoneFile null check
        } // end of empty null check
        } // end of back null check
        // Reached only after a failed lookup. getResourceName turns the numeric id into its
        // resource name for the message.
        val resources = v.resources
        throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
    }
}
