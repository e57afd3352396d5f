/*
 * Carries a shelf group's id and name through a Parcel. writeToParcel and createFromParcel must
 * handle the same fields in the same order, the long first and then the string.
 */
package uni.UNIDF2211E.data.entities

import android.os.Parcel
import android.os.Parcelable

/** A shelf group; it travels in fragment arguments, so it is Parcelable. */
class BookGroup(
    var groupId: Long = 0,
    var groupName: String = "",
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(groupId)
        dest.writeString(groupName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BookGroup> {
            override fun createFromParcel(source: Parcel): BookGroup {
                // A null name read from the parcel becomes an empty string.
                return BookGroup(source.readLong(), source.readString() ?: "")
            }

            override fun newArray(size: Int): Array<BookGroup?> = arrayOfNulls(size)
        }
    }
}
