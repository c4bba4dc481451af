/*
 * Exercises NoteService's inherited save, find, update, delete, count, page and backup operations,
 * plus native SQL through CommonDao, against the example application's database. note builds
 * unsaved notes and is shared with the backup test. Because notes from other tests may be present,
 * checks use their own ids or compare counts before and after.
 */
package im.dart.boot.sql.service;

import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.utils.ThreadLocalUtil;
import im.dart.boot.sql.dao.CommonDao;
import im.dart.boot.sql.example.ExampleApplication;
import im.dart.boot.sql.example.Note;
import im.dart.boot.sql.example.NoteService;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@SpringBootTest(classes = ExampleApplication.class)
class AbsServiceTest {

    @Autowired
    private NoteService noteService;

    @Autowired
    private CommonDao commonDao;

    /**
     * Leaves the id and the base fields unset, so save must fill them.
     */
    static Note note(String title, Integer score) {
        Note note = new Note();
        note.setTitle(title);
        note.setScore(score);
        return note;
    }

    @Test
    void saveInitialisesNotesWithNoId() {
        // Saving a list returns each saved note, and every one can be found again by its id.
        assertThat(noteService.save(List.of(note("many", 1), note("many", 2), note("many", 3))))
                .hasSize(3)
                .allSatisfy(saved -> assertThat(noteService.findById(saved.getId()).getTitle()).isEqualTo("many"));
        Note fresh = note("one", 1);
        Note one = noteService.save(fresh);
        // The returned note has the same id as the one passed in, so the new id is visible on the
        // argument too.
        assertThat(one.getId()).isEqualTo(fresh.getId());
        assertThat(one.getState()).isEqualTo(1);
        assertThat(noteService.findById(one.getId()).getTitle()).isEqualTo("one");
    }

    @Test
    void updateFieldSetsOnlyAFieldNoteHas() {
        Long id = noteService.save(note("field", 1)).getId();
        noteService.updateField(id, "title", "x");
        assertThat(noteService.findById(id).getTitle()).isEqualTo("x");
        // An unknown field name changes nothing and still returns the note; a null id returns
        // null.
        assertThat(noteService.updateField(id, "missing", "y").getTitle()).isEqualTo("x");
        assertThat(noteService.updateField(null, "title", "y")).isNull();
    }

    @Test
    void findAndDeleteByIdsTouchOnlyTheNotesNamed() {
        Long a = noteService.save(note("a", 1)).getId();
        Long b = noteService.save(note("b", 1)).getId();
        Long c = noteService.save(note("c", 1)).getId();
        assertThat(noteService.findByIds(List.of(a, b))).extracting(Note::getId).containsExactlyInAnyOrder(a, b);
        // An empty id list gives null rather than an empty list, and deleting an empty list is
        // allowed.
        assertThat(noteService.findByIds(List.of())).isNull();
        noteService.deleteByIds(List.of());
        noteService.deleteByIds(List.of(a, b));
        // Of the three, only c remains after a and b are deleted.
        assertThat(noteService.findByIds(List.of(a, b, c))).extracting(Note::getId).containsExactly(c);
    }

    @Test
    void countAndPage() {
        long count = noteService.countAll();
        Long older = noteService.save(note("counted", 1)).getId();
        Long newer = noteService.save(note("counted", 2)).getId();
        // The count is checked relative to its starting value, since other notes may exist.
        assertThat(noteService.countAll()).isEqualTo(count + 2);
        // Unfiltered pages put the newest first, so newer comes before older.
        assertThat(noteService.page(0, 2).getContent()).extracting(Note::getId).containsExactly(newer, older);
        // A note used as a filter matches on its set fields, here title counted and score 1, so
        // only older matches.
        assertThat(noteService.page(note("counted", 1), 0, 10).getContent()).extracting(Note::getId).containsExactly(older);
    }

    @Test
    void initTakesTheUpdaterSetOnTheThread() {
        // updater is read from the thread map. It is reset in finally so later code on this thread
        // sees none.
        ThreadLocalUtil.set("updater", 7L);
        try {
            assertThat(noteService.save(note("somebody", 1)).getUpdater()).isEqualTo(7L);
            // Fifty notes check that a batch save also takes the updater set on the calling
            // thread.
            List<Note> many = Stream.generate(() -> note("somebody", 2)).limit(50).toList();
            assertThat(noteService.save(many)).extracting(Note::getUpdater).containsOnly(7L);
        } finally {
            ThreadLocalUtil.set("updater", null);
        }
    }

    @Test
    void backupNeedsAStorageFolder() {
        // Without backup.save.root.path, backup throws a DartException whose code is
        // NOT_IMPLEMENTED.
        assertThatThrownBy(noteService::backup)
                .hasMessage("No storage directory configured！[backup.save.root.path]")
                .extracting("code").isEqualTo(DartCode.NOT_IMPLEMENTED);
    }

    @Test
    void commonDaoRunsNativeSql() {
        Long id = noteService.save(note("native", 1)).getId();
        // findResult returns rows as arrays in select order, id then title.
        assertThat(commonDao.findResult("select id, title from note")).extracting(row -> row[0] + ":" + row[1]).contains(id + ":native");
        // A native count agrees with the service's countAll.
        assertThat(commonDao.count("select count(*) from note")).isEqualTo(noteService.countAll());
        // findMap keys each row by its first column as text and maps it to the second column.
        assertThat(commonDao.findMap("select id, title from note")).containsEntry(String.valueOf(id), "native");
    }

}
