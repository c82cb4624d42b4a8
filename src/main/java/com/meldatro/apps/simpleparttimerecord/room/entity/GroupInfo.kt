/*
 * Holds one group's data (name, manager, memo, colour, edit flag, sort order, timestamp, hourly
 * wage and counters) and moves it between JSON, Android parcels and other instances. Jackson reads
 * and writes the fields under their @JsonProperty keys, skips unknown keys on input and leaves
 * nulls out of output. writeToParcel and the Parcel constructor must handle fields in the same
 * order because a parcel is read by position, and CREATOR connects the Android framework to that
 * constructor. settingData and clone copy field values between instances.
 */
package com.meldatro.apps.simpleparttimerecord.room.entity

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class GroupInfo() : Parcelable, Cloneable {
    @JsonProperty("name")
    var name: String? = ""
    @JsonProperty("manager")
    var manager: String? = ""
    @JsonProperty("memo")
    var memo: String? = ""
    @JsonProperty("color")
    var color: String? = "#1877E1"
    @JsonProperty("available_edit")
    var availableEdit: Int = 1
    @JsonProperty("timestamp")
    var timestamp: Date? = Date()
    /**
     * isSelect, isDrag and isVisible are not written to the parcel, so the Parcel constructor
     * resets them to false, true and true. A parcelled copy therefore starts with isVisible true,
     * while a newly built instance starts with false.
     */
    var isSelect: Boolean = false
    var isDrag: Boolean = true
    var isVisible: Boolean = false
    @JsonProperty("etc")
    var etc: String? = ""

    /**
     * Overwrites this instance with the listed fields of data. etc and isSelect are not copied, so
     * they keep their current values here.
     */
    fun settingData(data: GroupInfo) {
        this.id = data.id
        this.name = data.name
        this.manager = data.manager
        this.memo = data.memo
        this.color = data.color
        this.availableEdit = data.availableEdit
        this.sort = data.sort
        this.timestamp = data.timestamp
        this.selected = data.selected
        this.isDrag = data.isDrag
        this.isVisible = data.isVisible
        this.memoTotalCount = data.memoTotalCount
        this.hourlyWage = data.hourlyWage
    }


    /**
     * super.clone() already makes a shallow field-by-field copy, and the assignments below set the
     * same values again. The timestamp Date object is therefore shared, so changing it in place
     * affects both instances.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): GroupInfo {
        val info = super.clone() as GroupInfo
        info.id = id
        info.name = name
        info.manager = manager
        info.memo = memo
        info.color = color
        info.availableEdit = availableEdit
        info.sort = sort
        info.timestamp = timestamp
        info.selected = selected
        info.isDrag = isDrag
        info.isVisible = isVisible
        info.memoTotalCount = memoTotalCount
        info.etc = etc
        info.hourlyWage = hourlyWage
        return info
    }

    @JsonProperty("id")
    var id: Long = 0
    @JsonProperty("sort")
    var sort: Long = 0
    var selected = 0
    var memoTotalCount = 0
    @JsonProperty("hourlyWage")
    var hourlyWage: Double = 0.0

    /**
     * Reads values in exactly the order writeToParcel writes them. Reordering either side would
     * put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()
        manager = parcel.readString()
        memo = parcel.readString()
        color = parcel.readString()
        availableEdit = parcel.readInt()
        this.sort = parcel.readLong()
        // -1 is the marker writeToParcel uses for a null timestamp. Any other value is taken as
        // epoch milliseconds.
        val timeLong = parcel.readLong()
        this.timestamp = if (timeLong != -1L) Date(timeLong) else null
        this.selected = parcel.readInt()
        isSelect = false
        isDrag = true
        isVisible = true
        this.memoTotalCount = parcel.readInt()
        this.etc = parcel.readString()
        this.hourlyWage = parcel.readDouble()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(manager)
        dest.writeString(memo)
        dest.writeString(color)
        dest.writeInt(availableEdit)
        dest.writeLong(sort)
        dest.writeLong(if (this.timestamp != null) this.timestamp!!.time else -1)
        dest.writeInt(selected)
        dest.writeInt(memoTotalCount)
        dest.writeString(etc)
        dest.writeDouble(hourlyWage)
    }

    override fun toString(): String {
        return "GroupInfo(" +
                "id=$id, " +
                "name=$name, " +
                "manager=$manager, " +
                "memo=$memo, " +
                "color=$color, " +
                "availableEdit=$availableEdit, " +
                "sort=$sort, " +
                "timestamp=$timestamp, " +
                "selected=$selected, " +
                "isSelect=$isSelect, " +
                "isDrag=$isDrag, " +
                "isVisible=$isVisible, " +
                "memoTotalCount=$memoTotalCount, " +
                "etc=$etc, " +
                "hourlyWage=$hourlyWage" +
                ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupInfo?> = object : Parcelable.Creator<GroupInfo?> {
            override fun createFromParcel(parcel: Parcel): GroupInfo {
                return GroupInfo(parcel)
            }

            // Returns an array of nulls of the requested size, for example size 3 gives [null,
            // null, null]. The framework fills it afterwards.
            override fun newArray(size: Int): Array<GroupInfo?> {
                return arrayOfNulls<GroupInfo>(size)
            }
        }
    }
}
