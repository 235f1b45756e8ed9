/*
 * Gives one shared picture selector style. It is built on first access by the
 * DispatchFunction.HelpLookup factory, and getStyle returns the same style on every later call.
 */
package app.utils;

import com.luck.picture.lib.style.PictureSelectorStyle;

import app.tag.DispatchFunction;
import app.util3.FlowUtils;
import kotlin.Lazy;

/**
 * Holds the lazily created shared picture selector style.
 */
public abstract class PictureStyleHolder {
    public static final Lazy styleLazy = FlowUtils.lazy(DispatchFunction.HelpLookup);

    public static final PictureSelectorStyle getStyle() {
        return (PictureSelectorStyle) styleLazy.getValue();
    }
}
