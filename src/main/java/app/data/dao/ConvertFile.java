/*
 * Holds one file-conversion record: source and output paths, a key, target format, language and
 * level, owner, download URL and type. It also holds the mutable progress fields downFilePath,
 * status, err, calcTime and downloadUrl. The full constructor sets every field, and a second
 * constructor fills chosen fields with defaults picked by a bitmask. equals, hashCode and toString
 * cover all fourteen fields.
 */
package app.data.dao;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

/**
 * 文件转换
 */
public final class ConvertFile {
    /**
     * id is 0 for every record built with the bitmask constructor.
     */
    public final long id;
    public final String localFilePath;
    public String downFilePath;
    public final String key;
    //    输出格式
    public final String toFormat;
    //    转换使用的语言
    public final int lang;
    //    级别
    public final int level;
    //    状态
    public int status;
    //    错误码
    public int err;
    //    计算时间
    public long calcTime;
    //    文件来自哪个用户
    public final String owner;
    //    下载路径
    public String downloadUrl;
    public final String type;
    public final Date createTime;

    /**
     * Takes every field as given, with no null checks. hashCode later dereferences localFilePath,
     * key, toFormat, owner, downloadUrl and type, so those must not be null.
     */
    public ConvertFile(long id, String localFilePath, String downFilePath, String key, String toFormat, String owner,
            String downloadUrl, String type, int status, int err, int lang, int level, long calcTime, Date createTime) {
        this.id = id;
        this.localFilePath = localFilePath;
        this.downFilePath = downFilePath;
        this.key = key;
        this.toFormat = toFormat;
        this.owner = owner;
        this.downloadUrl = downloadUrl;
        this.type = type;
        this.status = status;
        this.err = err;
        this.lang = lang;
        this.level = level;
        this.calcTime = calcTime;
        this.createTime = createTime;
    }

    // Fields whose bit is set in defaults take their default value instead of the argument.
    public ConvertFile(String localFilePath, String key, String toFormat, String owner, String downloadUrl, String type,
            int status, int err, int lang, int level, long calcTime, int defaults) {
        // id is always 0 here. downFilePath has no argument, so it is "" when bit 0x4 is set and
        // null otherwise. createTime is a fresh Date only with bit 0x2000, else null, and bit 0x1
        // is never read. Example: defaults 0x2106 gives localFilePath "", downFilePath "", status
        // 0 and createTime set to now, with the other fields taken from the arguments.
        this(0L, (defaults & 2) != 0 ? "" : localFilePath, (defaults & 4) != 0 ? "" : null,
                (defaults & 8) != 0 ? "" : key, (defaults & 0x10) != 0 ? "" : toFormat,
                (defaults & 0x20) != 0 ? "" : owner, (defaults & 0x40) != 0 ? "" : downloadUrl,
                (defaults & 0x80) != 0 ? "" : type, (defaults & 0x100) != 0 ? 0 : status,
                (defaults & 0x200) != 0 ? 0 : err, (defaults & 0x400) != 0 ? 0 : lang,
                (defaults & 0x800) != 0 ? 0 : level, (defaults & 0x1000) != 0 ? 0L : calcTime,
                (defaults & 0x2000) != 0 ? new Date() : null);
    }

    /**
     * Compares all fourteen fields, using null-safe Intrinsics.areEqual for references. Because
     * status, err, calcTime, downFilePath and downloadUrl are mutable, two records that are equal
     * now may differ after one is updated.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConvertFile)) {
            return false;
        }
        ConvertFile other = (ConvertFile) o;
        if (id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(localFilePath, other.localFilePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(downFilePath, other.downFilePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(key, other.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(toFormat, other.toFormat)) {
            return false;
        }
        if (!Intrinsics.areEqual(owner, other.owner)) {
            return false;
        }
        if (!Intrinsics.areEqual(downloadUrl, other.downloadUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(type, other.type)) {
            return false;
        }
        if (status != other.status) {
            return false;
        }
        if (err != other.err) {
            return false;
        }
        if (lang != other.lang) {
            return false;
        }
        if (level != other.level) {
            return false;
        }
        if (calcTime != other.calcTime) {
            return false;
        }
        if (!Intrinsics.areEqual(createTime, other.createTime)) {
            return false;
        }
        return true;
    }

    public final String getType() {
        return type;
    }

    /**
     * Folds in each field with multiplier 31, guarding against null only for downFilePath and
     * createTime. It reads mutable fields, so a record changed while used as a hash set element or
     * map key will no longer be found there.
     */
    @Override
    public final int hashCode() {
        int hash = Long.hashCode(id) * 31;
        int hash1 = ((hash + localFilePath.hashCode()) * 31);
        int hash2 = ((hash1 + (downFilePath == null ? 0 : downFilePath.hashCode())) * 31);
        int hash3 = ((hash2 + key.hashCode()) * 31);
        int hash4 = ((hash3 + toFormat.hashCode()) * 31);
        int hash5 = ((hash4 + owner.hashCode()) * 31);
        int hash6 = ((hash5 + downloadUrl.hashCode()) * 31);
        int hash7 = ((hash6 + type.hashCode()) * 31);
        int hash8 = ((hash7 + Integer.hashCode(status)) * 31);
        int hash9 = ((hash8 + Integer.hashCode(err)) * 31);
        int hash10 = ((hash9 + Integer.hashCode(lang)) * 31);
        int hash11 = ((hash10 + Integer.hashCode(level)) * 31);
        int hash12 = ((hash11 + Long.hashCode(calcTime)) * 31);
        return (createTime == null ? 0 : createTime.hashCode()) + hash12;
    }

    /**
     * Copies the mutable fields into locals first, then appends every field as name=value pairs,
     * for example ConvertFile(id=0, localFilePath=..., createTime=null).
     */
    @Override
    public final String toString() {
        String downFilePath = this.downFilePath;
        String downloadUrl = this.downloadUrl;
        int status = this.status;
        int err = this.err;
        long calcTime = this.calcTime;
        StringBuilder builder = new StringBuilder("ConvertFile(id=");
        builder.append(id);
        builder.append(", localFilePath=");
        builder.append(localFilePath).append(", downFilePath=").append(downFilePath).append(", key=");
        builder.append(key);
        builder.append(", toFormat=");
        builder.append(toFormat);
        builder.append(", owner=");
        builder.append(owner).append(", downloadUrl=").append(downloadUrl).append(", type=");
        return builder.append(type).append(", status=").append(status).append(", err=").append(err)
                .append(", lang=").append(lang).append(", level=").append(level).append(", calcTime=")
                .append(calcTime).append(", createTime=").append(createTime).append(")").toString();
    }
}
