/*
 * Robolectric tests of the storage layer against the database that DatabaseManager builds. They
 * check DAO writes, reads, ordering and searches, and that the entities survive parceling and
 * cloning. Each test starts with a new database, since AppTest closes it afterwards.
 */
package com.meldatro.apps.simpleparttimerecord

import android.database.sqlite.SQLiteConstraintException
import android.os.Parcel
import com.meldatro.apps.simpleparttimerecord.room.database.DatabaseManager
import com.meldatro.apps.simpleparttimerecord.room.entity.GroupInfo
import model.NoteInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DataLayerTest : AppTest() {

    @Test
    fun databaseIsBuiltOnceAndOnlyWithAContext() {
        // With no context and nothing built yet, the manager returns null and builds nothing.
        assertNull(DatabaseManager.getDatabase(null))
        assertNull(DatabaseManager.instance)
        val built = DatabaseManager.getDatabase(RuntimeEnvironment.getApplication())
        // Once built, the same instance comes back, even for a null context.
        assertSame(built, DatabaseManager.getDatabase(null))
        assertSame(built, DatabaseManager.getDatabase(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun notesAreWrittenReadAndDeleted() {
        val dao = database.noteInfoDao
        val first = note(1, day(2026, 3, 2)).apply { name = null; workingDay = null; createAt = Date(1000) }
        // An id of 0 gets a generated id back.
        val id = dao.insertNote(first)
        assertTrue(id > 0)
        // An id set beforehand is kept and returned.
        assertEquals(42L, dao.insertNote(note(1, day(2026, 3, 3)).apply { this.id = 42 }))
        // Inserting an existing id throws instead of replacing the row.
        assertThrows(SQLiteConstraintException::class.java) { dao.insertNote(note(1, day(2026, 3, 4)).apply { this.id = 42 }) }
        dao.insertNote(note(2, day(2026, 3, 3)))

        val stored = dao.getNotesOfGroup(1).first { it.id == id }
        // A null name and a null working day stay null instead of getting defaults.
        assertNull(stored.name)
        assertNull(stored.workingDay)
        assertEquals(Date(1000), stored.createAt)
        assertEquals(2, stored.hour)
        assertEquals(30, stored.minute)
        assertEquals(10000.0, stored.hourlyWage, 0.0)

        stored.hour = 5
        dao.updateNote(stored)
        val both = dao.getNotesOfGroup(1).onEach { it.minute = 10 }
        dao.updateNotes(both)
        // Both rows got minute 10 from updateNotes. Only the first has hour 5 from updateNote; the
        // second keeps the hour it was inserted with.
        assertEquals(listOf(5 to 10, 2 to 10), dao.getNotesOfGroup(1).sortedBy { it.id }.map { it.hour to it.minute })

        dao.deleteNote(stored)
        // Deleting one record leaves the other record of its group.
        assertEquals(listOf(42L), dao.getNotesOfGroup(1).map { it.id })
        dao.deleteNotesByGroup(1)
        assertTrue(dao.getNotesOfGroup(1).isEmpty())
        // Deleting by group leaves other groups' records.
        assertEquals(1, dao.getNotesOfGroup(2).size)
    }

    @Test
    fun notesPageOrdersFavouritesThenSortThenTheChosenKey() {
        val dao = database.noteInfoDao
        // The plain records have distinct created times, updated times and names, so each mode's
        // key orders them differently.
        fun add(name: String, created: Long, updated: Long, favorite: Long = 0, sort: Long = 0) =
            dao.insertNote(note(1, day(2026, 3, 1)).apply {
                this.name = name; createAt = Date(created); updateAt = Date(updated); this.favorite = favorite; this.sort = sort
            })
        val b = add("b", 1000, 3000)
        val a = add("a", 2000, 1000)
        val c = add("c", 3000, 2000)
        // The favourite has the lowest created and updated times yet leads in every mode, so the
        // favourite flag outranks every other key.
        val fav = add("fav", 500, 500, favorite = 1)
        // Sort 5 puts this record before the plain three with sort 0, so a higher sort comes
        // first, ahead of the mode's key.
        val sorted = add("sorted", 600, 600, sort = 5)
        fun page(mode: Int) = dao.getNotesPage(mode, 1).map { it.id }
        // Mode 0 lists newest created first, 1 oldest created first, 2 newest updated first, 3
        // oldest updated first, 4 names from z to a, and 5 names from a to z.
        assertEquals(listOf(fav, sorted, c, a, b), page(0))
        assertEquals(listOf(fav, sorted, b, a, c), page(1))
        assertEquals(listOf(fav, sorted, b, c, a), page(2))
        assertEquals(listOf(fav, sorted, a, c, b), page(3))
        assertEquals(listOf(fav, sorted, c, b, a), page(4))
        assertEquals(listOf(fav, sorted, a, b, c), page(5))
        // An unknown mode still puts favourites and sort first, but the order of the rest isn't
        // checked.
        assertEquals(listOf(fav, sorted), page(9).take(2))
        assertEquals(setOf(a, b, c), page(9).drop(2).toSet())
    }

    @Test
    fun searchesMatchTheLocalMonthAndDayWithTheGroupColour() {
        // The group is stored so the search results can carry its colour.
        val groupId = database.groupsInfoDao.insert(group())
        val dao = database.noteInfoDao
        // A record at 23:00 on a month's last day and one at midnight on the next month's first
        // day check that the month is read in local time.
        val lastOfJanuary = dao.insertNote(note(groupId, day(2026, 1, 31, hour = 23)).apply { color = "#000000"; createAt = Date(2000) })
        val earlier = dao.insertNote(note(groupId, day(2026, 1, 5)).apply { createAt = Date(1000) })
        val firstOfFebruary = dao.insertNote(note(groupId, day(2026, 2, 1, hour = 0)))
        // A record of another group on the same day must not match.
        dao.insertNote(note(groupId + 1, day(2026, 1, 31)))

        val january = dao.searchNotesByGroup("2026-01", groupId)
        // Within a month, the earlier record comes first.
        assertEquals(listOf(earlier, lastOfJanuary), january.map { it.id })
        // Results carry the group's colour instead of the record's own.
        assertEquals("#FF336699", january[1].color)
        assertEquals(listOf(firstOfFebruary), dao.searchNotesByGroup("2026-02", groupId).map { it.id })
        assertEquals(listOf(lastOfJanuary), dao.searchNotes("2026-01-31", groupId).map { it.id })
        // The day text must be zero-padded; an unpadded one matches nothing.
        assertTrue(dao.searchNotes("2026-1-31", groupId).isEmpty())
    }

    @Test
    fun groupsAreStoredAndTheCurrentOneFound() {
        val dao = database.groupsInfoDao
        // With no groups, there is no current group.
        assertNull(dao.currentGroup)
        val later = dao.insert(group("Later").apply { sort = 2 })
        val first = dao.insert(group("First").apply { sort = 1; timestamp = null })
        // When no group is selected, the current group is the one with the lower sort.
        assertEquals(first, dao.currentGroup.id)

        val stored = dao.getById(first)
        assertEquals("First", stored.name)
        assertEquals("Kim", stored.manager)
        assertEquals("#FF336699", stored.color)
        // A null timestamp is stored as null.
        assertNull(stored.timestamp)
        assertEquals(10000.0, stored.hourlyWage, 0.0)
        // An unknown id gives null.
        assertNull(dao.getById(99))

        val selected = dao.getById(later).apply { this.selected = 1; memo = "new"; hourlyWage = 12000.0 }
        dao.update(selected)
        // A selected group becomes current even though its sort is higher.
        assertEquals(later, dao.currentGroup.id)
        assertEquals("new", dao.getById(later).memo)
        assertEquals(12000.0, dao.getById(later).hourlyWage, 0.0)
    }

    @Test
    fun databaseClockIsLocalDateTimeText() {
        // The database's current time comes back as date-time text; only its shape is checked.
        assertTrue(database.workDao.currentDateTime.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")))
    }

    @Test
    fun entitiesSurviveParcelAndClone() {
        val group = group().apply { id = 7; sort = 3; timestamp = null }
        val groupBack = roundTrip(group, GroupInfo.CREATOR)!!
        // The group that comes back has isVisible true where the original had false, so the texts
        // match only after that swap.
        assertEquals(group.toString().replace("isVisible=false", "isVisible=true"), groupBack.toString())
        val groupCopy = group.clone()
        assertNotSame(group, groupCopy)
        assertEquals(group.toString(), groupCopy.toString())

        val note = note(7, day(2026, 5, 1)).apply { id = 3; name = "n"; updateAt = null; favorite = 1 }
        val noteBack = roundTrip(note, NoteInfo.CREATOR)!!
        assertEquals(note.toString(), noteBack.toString())
        // A null Date comes back null.
        assertNull(noteBack.updateAt)
        val noteCopy = note.clone()
        assertNotSame(note, noteCopy)
        // clone is shallow, so both records share the same Date object.
        assertSame(note.workingDay, noteCopy.workingDay)
        assertEquals(note.toString(), noteCopy.toString())
    }

    private fun <T> roundTrip(value: android.os.Parcelable, creator: android.os.Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinds to the start so the creator reads what was just written.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }
}
