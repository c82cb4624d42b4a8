/*
 * A mutable work record that travels between screens as a Parcelable and is stored by the note
 * DAO. Parceling is hand-written: the Parcel constructor must read every field in the same order
 * and type that writeToParcel writes. Dates travel as epoch milliseconds. The tests compare copies
 * by their toString text.
 */
package model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * One work record, a row of note_info. Property names follow NoteDaoImpl's accessors.
 */
class NoteInfo() : Parcelable, Cloneable {
    var id: Long = 0
    var groupId: Long = 0
    var name: String? = ""
    var resultJson: String? = null
    var description: String? = null
    var favorite: Long = 0
    var sort: Long = 0
    /**
     * The three Dates default to the time the object is made; the Parcel constructor overwrites
     * them.
     */
    var createAt: Date? = Date()
    var updateAt: Date? = Date()
    var mode: String? = null
    var etc: String? = null
    var color: String? = null
    var hour: Int = 0
    var minute: Int = 0
    /**
     * With hour 2 and minute 30 at a wage of 10000, salary gives 2 × 10000 + 10000 × 0.5 = 25000.
     */
    var hourlyWage: Double = 0.0
    var workingDay: Date? = Date()

    /** Pay for the record: whole hours at the wage, the minutes pro rata. */
    fun salary(): Double = hour * hourlyWage + hourlyWage * (minute / 60F)

    /**
     * A shallow copy: the copy shares the original's Date objects.
     */
    public override fun clone(): NoteInfo = super.clone() as NoteInfo

    /**
     * Reads in the order writeToParcel writes; a null Date travels as -1.
     */
    constructor(parcel: Parcel) : this() {
        // A new field must be added at the same place here and in writeToParcel, or every later
        // field reads shifted data.
        id = parcel.readLong()
        groupId = parcel.readLong()
        name = parcel.readString()
        resultJson = parcel.readString()
        description = parcel.readString()
        favorite = parcel.readLong()
        sort = parcel.readLong()
        // readDate turns the -1 that writeToParcel writes for a null Date back into null.
        createAt = readDate(parcel)
        updateAt = readDate(parcel)
        mode = parcel.readString()
        etc = parcel.readString()
        color = parcel.readString()
        hour = parcel.readInt()
        minute = parcel.readInt()
        hourlyWage = parcel.readDouble()
        workingDay = readDate(parcel)
    }

    /**
     * No file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(groupId)
        dest.writeString(name)
        dest.writeString(resultJson)
        dest.writeString(description)
        dest.writeLong(favorite)
        dest.writeLong(sort)
        dest.writeLong(createAt?.time ?: -1)
        dest.writeLong(updateAt?.time ?: -1)
        dest.writeString(mode)
        dest.writeString(etc)
        dest.writeString(color)
        dest.writeInt(hour)
        dest.writeInt(minute)
        dest.writeDouble(hourlyWage)
        dest.writeLong(workingDay?.time ?: -1)
    }

    /**
     * Leaves out resultJson, description, mode and etc, so comparing toString texts doesn't check
     * those fields.
     */
    override fun toString(): String =
        "NoteInfo(id=$id, groupId=$groupId, name=$name, favorite=$favorite, sort=$sort, createAt=$createAt, " +
                "updateAt=$updateAt, color=$color, hour=$hour, minute=$minute, hourlyWage=$hourlyWage, workingDay=$workingDay)"

    companion object {
        private fun readDate(parcel: Parcel): Date? = parcel.readLong().let { if (it != -1L) Date(it) else null }

        @JvmField
        val CREATOR: Parcelable.Creator<NoteInfo?> = object : Parcelable.Creator<NoteInfo?> {
            override fun createFromParcel(parcel: Parcel): NoteInfo = NoteInfo(parcel)

            // The array starts filled with nulls.
            override fun newArray(size: Int): Array<NoteInfo?> = arrayOfNulls(size)
        }
    }
}
