/*
 * Carries a push message's fields. Jackson fills them through the no-argument constructor, and
 * Parcelable lets the object travel as an intent extra, which is how MainActivity reads it. Absent
 * keys leave the texts null and priority 0.
 */
package com.meldatro.apps.simpleparttimerecord.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A push message's data, mapped by Jackson from its data keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class NotificationData() : Parcelable {
    var title: String? = null
    var message: String? = null
    var timeStamp: String? = null
    var photoUrl: String? = null
    var priority: Int = 0
    var from: String? = null

    /**
     * Reads in exactly the order writeToParcel writes: title, message, timeStamp, photoUrl,
     * priority, from. Changing either order shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        message = parcel.readString()
        timeStamp = parcel.readString()
        photoUrl = parcel.readString()
        priority = parcel.readInt()
        from = parcel.readString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(timeStamp)
        dest.writeString(photoUrl)
        dest.writeInt(priority)
        dest.writeString(from)
    }

    override fun toString(): String =
        "NotificationData(title=$title, message=$message, timeStamp=$timeStamp, photoUrl=$photoUrl, priority=$priority, from=$from)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationData> = object : Parcelable.Creator<NotificationData> {
            override fun createFromParcel(parcel: Parcel) = NotificationData(parcel)

            override fun newArray(size: Int): Array<NotificationData?> = arrayOfNulls(size)
        }
    }
}
