/*
 * The two methods are inverses: Date(1000) becomes 1000, and 1000 becomes an equal Date.
 */
package converters;

import java.util.Date;

/**
 * Stores a Date as its epoch milliseconds; null stays null both ways.
 */
public class DateConverter {

    public Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
}
