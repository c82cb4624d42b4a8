/*
 * Declares an insert, an update and two single-row reads for groups; GroupDaoImpl runs each of
 * them off the main thread.
 */
package app.note.db;

import com.meldatro.apps.simpleparttimerecord.room.entity.GroupInfo;

/**
 * Data access for the groups_info table. GroupDaoImpl is the Room implementation.
 */
public interface GroupDao {

    Long insert(GroupInfo group);

    void update(GroupInfo group);

    /**
     * Null when no row has this id.
     */
    GroupInfo getById(long id);

    /**
     * The group marked selected = 1, else the first by sort and id; null while there is none.
     */
    GroupInfo getCurrentGroup();
}
