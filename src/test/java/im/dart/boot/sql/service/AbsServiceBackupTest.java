/*
 * Checks that backup writes nothing while the table is empty, and that once notes exist it writes
 * one JSON file named after the service and today's date. The target folder is a temporary
 * directory passed in as backup.save.root.path. The test runs on its own in-memory database, so
 * notes from other tests cannot appear in the file.
 */
package im.dart.boot.sql.service;

import im.dart.boot.common.utils.DateUtil;
import im.dart.boot.sql.example.ExampleApplication;
import im.dart.boot.sql.example.NoteService;

import com.jayway.jsonpath.JsonPath;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(classes = ExampleApplication.class, properties = "spring.datasource.url=jdbc:h2:mem:backup")
class AbsServiceBackupTest {

    @TempDir
    static Path folder;

    @DynamicPropertySource
    static void backupFolder(DynamicPropertyRegistry registry) {
        registry.add("backup.save.root.path", folder::toString);
    }

    @Autowired
    private NoteService noteService;

    @Test
    void backupWritesEveryNoteAsJson() throws Exception {
        noteService.backup();
        // No notes yet, so no file may be created.
        assertThat(folder).isEmptyDirectory();
        noteService.save(List.of(AbsServiceTest.note("kept", 1), AbsServiceTest.note("also", 2)));
        noteService.backup();
        Path file = folder.resolve("NoteService_" + DateUtil.currentDay() + ".json");
        // Polls up to 100 times, 100 ms apart (about ten seconds in all), until the file exists
        // and ends with a comma and newline.
        for (int i = 0; i < 100 && !(Files.exists(file) && Files.readString(file).endsWith(",\n")); i++) {
            Thread.sleep(100);
        }
        List<String> lines = Files.readAllLines(file);
        // Both notes fit in one line, and each line ends with a comma.
        assertThat(lines).hasSize(1).allMatch(line -> line.endsWith(","));
        // Dropping the trailing comma leaves a JSON array of notes that JsonPath can read.
        String page = lines.get(0).substring(0, lines.get(0).length() - 1);
        assertThat(JsonPath.<List<String>>read(page, "$[*].title")).containsExactlyInAnyOrder("kept", "also");
    }

}
