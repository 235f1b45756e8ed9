/*
 * Singleton bridge to native code whose class initializer loads the native library before openXlsx
 * or getSheets can run.
 */
package appx.doc;

import androidx.annotation.Keep;

import base.NativeLibLoader;

@Keep
public final class XlsxNative {

    public static final XlsxNative INSTANCE = new XlsxNative();

    private XlsxNative(){}

    public final native long openXlsx(String path);

    public final native Xlsx.Sheet[] getSheets(long handle);

    static {
        NativeLibLoader.lazyLib.getValue();
    }
}
