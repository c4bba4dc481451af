/*
 * Declares data access for Note by extending AbsDao with no additions.
 */
package im.dart.boot.sql.example;

import im.dart.boot.sql.dao.AbsDao;

public interface NoteDao extends AbsDao<Note> {
}
