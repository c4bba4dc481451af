/*
 * Drives the note endpoints over mocked HTTP against the example application and checks the JSON
 * each returns. Every call posts a JSON body to /note/<path>. The add helper creates a note and
 * reads back its new id, so tests can look for notes they made themselves. Since other tests add
 * notes as well, checks narrow by title or look for one id rather than rely on exact totals.
 */
package im.dart.boot.sql.controller;

import im.dart.boot.sql.example.ExampleApplication;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * AutoConfigureMockMvc supplies the MockMvc field, so requests run through the controllers without
 * a real server.
 */
@SpringBootTest(classes = ExampleApplication.class)
@AutoConfigureMockMvc
class AbsControllerTest {

    @Autowired
    private MockMvc mvc;

    private ResultActions call(String path, String body) throws Exception {
        // Every endpoint is called with POST and a JSON body, even reads such as find and all.
        return mvc.perform(post("/note/" + path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    private long add(String title, int score) throws Exception {
        // The title is placed into the JSON unescaped, so it must hold no quotes or backslashes.
        String json = call("add", "{\"title\":\"" + title + "\",\"score\":" + score + "}").andReturn().getResponse().getContentAsString();
        // JsonPath may give an Integer or a Long depending on size, so the id is read as Number
        // and widened.
        return JsonPath.<Number>read(json, "$.data.id").longValue();
    }

    @Test
    void exampleAnswersTheFieldsOfNote() throws Exception {
        // The body is empty. The answer maps Note's field names, inherited updated included, to
        // simple type names, and it sits at the top level rather than under data.
        call("example", "")
                .andExpect(jsonPath("$.title").value("String"))
                .andExpect(jsonPath("$.score").value("Integer"))
                .andExpect(jsonPath("$.updated").value("Long"));
    }

    @Test
    void addSavesAndInitialises() throws Exception {
        // Fields the body leaves out are filled on save: besides the id, state becomes 1, updater
        // becomes -1 and created becomes a number.
        call("add", "{\"title\":\"added\",\"score\":1}")
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data.id").isNumber())
                .andExpect(jsonPath("$.data.state").value(1))
                .andExpect(jsonPath("$.data.updater").value(-1))
                .andExpect(jsonPath("$.data.created").isNumber());
    }

    @Test
    void findAnswersTheNoteOrAnInvalidId() throws Exception {
        long id = add("found", 2);
        // find takes the id wrapped as a data field.
        call("find", "{\"data\":" + id + "}").andExpect(jsonPath("$.data.title").value("found"));
        // A missing id is answered rather than thrown: code 422 with a message of its own instead
        // of the enum's default.
        call("find", "{}")
                .andExpect(jsonPath("$.code").value(422))
                .andExpect(jsonPath("$.msg").value("Id can not be empty"));
    }

    @Test
    void allAnswersEveryNote() throws Exception {
        long id = add("every", 1);
        // Other tests add notes too, so this checks only that the new id is among them.
        call("all", "").andExpect(jsonPath("$.data[*].id", hasItem(id)));
    }

    @Test
    void updateChangesOnlyTheFieldsSent() throws Exception {
        long id = add("before", 5);
        // Only title is sent, so score 5 must survive the update.
        call("update", "{\"id\":" + id + ",\"title\":\"after\"}")
                .andExpect(jsonPath("$.data.title").value("after"))
                .andExpect(jsonPath("$.data.score").value(5));
        // With no id the update behaves as an add, giving a new id and state 1.
        call("update", "{\"title\":\"fresh\"}")
                .andExpect(jsonPath("$.data.id").isNumber())
                .andExpect(jsonPath("$.data.state").value(1));
        // An unknown id is not turned into a JSON answer. The exception escapes the MockMvc call,
        // and its root cause names the id.
        assertThatThrownBy(() -> call("update", "{\"id\":-5,\"title\":\"x\"}"))
                .hasRootCauseMessage("Entity can not found by :-5");
    }

    @Test
    void pageFiltersSortsAndDefaultsToNewestFirst() throws Exception {
        long first = add("paged", 3);
        long second = add("paged", 1);
        long third = add("paged", 2);
        long other = add("other", 0);
        // Filtered by title and sorted by score ascending, the three paged notes order as second
        // (1), third (2), first (3). Size 2 keeps only the first two, while total still counts all
        // 3.
        call("page", "{\"page\":0,\"size\":2,\"param\":{\"title\":\"paged\"},\"sorts\":[{\"filed\":\"score\",\"asc\":true}]}")
                .andExpect(jsonPath("$.data.content[*].id", contains(second, third)))
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.page").value(0))
                .andExpect(jsonPath("$.data.size").value(2))
                .andExpect(jsonPath("$.data.sorts[0].filed").value("score"));
        // Without sorts, newest first gives third, second, first, so page 1 of size 2 holds only
        // first.
        call("page", "{\"page\":1,\"size\":2,\"param\":{\"title\":\"paged\"}}")
                .andExpect(jsonPath("$.data.content[*].id", contains(first)));
        // Without a filter, the newest note of all is other, which was added last.
        call("page", "{\"page\":0,\"size\":1}").andExpect(jsonPath("$.data.content[*].id", contains(other)));
    }

    @Test
    void delRemovesTheNoteOrAnswersAnInvalidId() throws Exception {
        long id = add("deleted", 1);
        call("del", "{\"data\":" + id + "}").andExpect(jsonPath("$.code").value(200));
        // After deletion, find answers with no data rather than an error.
        call("find", "{\"data\":" + id + "}").andExpect(jsonPath("$.data").doesNotExist());
        // A missing id gives 422 for del, as it does for find.
        call("del", "{}").andExpect(jsonPath("$.code").value(422));
    }

}
