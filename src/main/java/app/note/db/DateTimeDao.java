/*
 * Declares one read that returns the current date and time as text.
 */
package app.note.db;

/**
 * Reads the database's own clock. DateTimeDaoImpl is the Room implementation.
 */
public interface DateTimeDao {

    String getCurrentDateTime();
}
