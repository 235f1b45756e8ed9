package app.data.kv

import android.os.Parcel
import android.os.Parcelable

/**
 * When an ad slot last showed ([time], epoch millis) and how many times ([count]); kept in the
 * ad config store under the slot's key.
 */
class AdShowRecord(val time: Long, val count: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(time)
        dest.writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<AdShowRecord> {
        override fun createFromParcel(source: Parcel): AdShowRecord = AdShowRecord(source.readLong(), source.readInt())

        override fun newArray(size: Int): Array<AdShowRecord?> = arrayOfNulls(size)
    }
}
