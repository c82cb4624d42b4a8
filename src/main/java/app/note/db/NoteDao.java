/*
 * Declares the note_info reads and writes: single and batch updates, deletes by record or by whole
 * group, and lists by group, page, month or day.
 */
package app.note.db;

import java.util.List;

import model.NoteInfo;

/**
 * Data access for the note_info table. NoteDaoImpl is the Room implementation.
 */
public interface NoteDao {

    Long insertNote(NoteInfo note);

    void deleteNote(NoteInfo note);

    void updateNotes(List<NoteInfo> notes);

    void updateNote(NoteInfo note);

    List<NoteInfo> getNotesOfGroup(long groupId);

    List<NoteInfo> getNotesPage(int orderMode, long groupId);

    void deleteNotesByGroup(long groupId);

    /**
     * SubFragment passes the month formatted as yyyy-MM.
     */
    List<NoteInfo> searchNotesByGroup(String month, long groupId);

    List<NoteInfo> searchNotes(String day, long groupId);
}
