/*
 * Binds the generic service logic to Note by returning the injected NoteDao from dao.
 */
package im.dart.boot.sql.example;

import im.dart.boot.sql.dao.AbsDao;
import im.dart.boot.sql.service.AbsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NoteService extends AbsService<Note> {

    @Autowired
    private NoteDao noteDao;

    @Override
    protected AbsDao<Note> dao() {
        return noteDao;
    }

}
