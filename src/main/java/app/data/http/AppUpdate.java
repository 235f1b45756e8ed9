/*
 * Holds one app update record, filled from the values and bit mask that AppUpdateSerializer
 * collects while decoding up to fifteen elements. The mask-taking constructor turns every absent
 * element into a default: 0 for the int fields and the empty string for the String fields, so an
 * absent element never leaves a field null. Fields are public and final, and the serializer is
 * reached through the Companion instance.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;

@kotlinx.serialization.Serializable
@StabilityInferred(parameters = 0)
public final class AppUpdate {
    public static final AppUpdateCompanion Companion = new AppUpdateCompanion();
    public final int id;
    public final String md5;
    public final int needUpdate;
    public final String pkgUrl;
    public final int pkgSize;
    public final String product;
    public final String releaseDate;
    public final String releaseNote;
    public final String releaseOnApi;
    public final String releaseOnWeb;
    public final String shellVersion;
    public final String updateType;
    public final String version;
    public final int versionSeq;
    public final String versionType;

    /**
     * Bit n of mask marks element n of AppUpdateSerializer.descriptor as read, and the parameters
     * follow that element order, not the field declaration order. Example: mask 5 (bits 0 and 2)
     * keeps needUpdate and version and sets the other thirteen fields to 0 or the empty string.
     */
    public AppUpdate(int mask, int needUpdate, int id, String version, String product, int versionSeq, String pkgUrl, int pkgSize, String md5, String updateType, String versionType, String releaseNote, String releaseDate, String releaseOnWeb, String releaseOnApi, String shellVersion) {
        if ((mask & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(mask, 0, AppUpdateSerializer.descriptor);
            throw null;
        }
        // Each field keeps its argument only when its bit is set; with the bit clear, whatever was
        // passed in that slot is discarded.
        this.needUpdate = (mask & 1) == 0 ? 0 : needUpdate;
        this.id = (mask & 2) == 0 ? 0 : id;
        this.version = (mask & 4) == 0 ? "" : version;
        this.product = (mask & 8) == 0 ? "" : product;
        this.versionSeq = (mask & 16) == 0 ? 0 : versionSeq;
        this.pkgUrl = (mask & 32) == 0 ? "" : pkgUrl;
        this.pkgSize = (mask & 64) == 0 ? 0 : pkgSize;
        this.md5 = (mask & 128) == 0 ? "" : md5;
        this.updateType = (mask & 256) == 0 ? "" : updateType;
        this.versionType = (mask & 512) == 0 ? "" : versionType;
        this.releaseNote = (mask & 1024) == 0 ? "" : releaseNote;
        this.releaseDate = (mask & 2048) == 0 ? "" : releaseDate;
        this.releaseOnWeb = (mask & 4096) == 0 ? "" : releaseOnWeb;
        this.releaseOnApi = (mask & 8192) == 0 ? "" : releaseOnApi;
        this.shellVersion = (mask & 16384) == 0 ? "" : shellVersion;
    }
}
