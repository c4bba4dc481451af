/*
 * Exposes the generic controller operations under /note for Note entities. The inherited endpoints
 * reach the data through the service returned by getService, here the injected NoteService.
 */
package im.dart.boot.sql.example;

import im.dart.boot.sql.controller.AbsController;
import im.dart.boot.sql.service.AbsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/note")
public class NoteController extends AbsController<Note> {

    @Autowired
    private NoteService noteService;

    @Override
    protected AbsService<Note> getService() {
        return noteService;
    }

}
