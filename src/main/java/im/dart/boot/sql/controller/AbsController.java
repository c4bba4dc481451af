/*
 * Exposes generic POST endpoints for one entity type: example, add, del, update, find, all and
 * page. Each handler passes its work to the AbsService that a subclass returns from getService,
 * and wraps the service's return value in Result. Subclasses can override addBefore and
 * updateBefore to adjust an entity just before it is saved.
 */
package im.dart.boot.sql.controller;

import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.data.Page;
import im.dart.boot.common.data.Result;
import im.dart.boot.common.data.base.LongData;
import im.dart.boot.common.utils.Checker;
import im.dart.boot.sql.entity.BaseEntity;
import im.dart.boot.sql.service.AbsService;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.ResponseBody;

public abstract class AbsController<T extends BaseEntity> extends BaseController {

    /**
     * Every handler calls this on each request without a null check, so the subclass has to return
     * a working service.
     */
    protected abstract AbsService<T> getService();

    @ApiOperation("数据结构")
    @PostMapping("example")
    @ResponseBody
    public Object example() {
        return getService().example();
    }

    /**
     * 添加前
     *
     * @param data 数据
     */
    protected void addBefore(T data) {
    }

    @ApiOperation("添加数据")
    @PostMapping("add")
    @ResponseBody
    public Result add(@RequestBody T data) {
        if (Checker.isEmpty(data)) {
            return DartCode.RECEIVED_DATA_EMPTY.result();
        }
        // init runs before the hook and before saving, so it replaces any id, state, updater and
        // timestamps the client sent; since the id is then set, AbsService.save does not call init
        // again.
        data.init();
        // The hook already sees the generated id and can still change fields before the save.
        addBefore(data);
        T res = getService().save(data);
        return Result.of(res);
    }

    @ApiOperation("删除数据")
    @PostMapping("del")
    @ResponseBody
    public Result del(@RequestBody LongData baseDataDto) {
        // A missing body or missing id returns RECEIVED_FIELD_INVALID and the service is not
        // called.
        if (baseDataDto == null || baseDataDto.getData() == null) {
            return DartCode.RECEIVED_FIELD_INVALID.result("Id can not be empty");
        }
        getService().deleteById(baseDataDto.getData());
        return Result.SUCCESS();
    }

    /**
     * 更新前
     *
     * @param data 数据
     */
    protected void updateBefore(T data) {
    }

    @ApiOperation("更新数据")
    @PostMapping("update")
    @ResponseBody
    public Result update(@RequestBody T data) {
        // The hook runs before AbsService.update, which inserts a new record when the id is empty
        // and otherwise merges into the stored record.
        updateBefore(data);
        T res = getService().update(data);
        return Result.of(res);
    }

    @ApiOperation("查询数据")
    @PostMapping("find")
    @ResponseBody
    public Result find(@RequestBody LongData baseDataDto) {
        if (baseDataDto == null || baseDataDto.getData() == null) {
            return DartCode.RECEIVED_FIELD_INVALID.result("Id can not be empty");
        }
        T data = getService().findById(baseDataDto.getData());
        return Result.of(data);
    }

    @ApiOperation("查询所有数据")
    @PostMapping("all")
    @ResponseBody
    public Result all() {
        List<T> all = getService().findAll();
        return Result.of(all);
    }

    @ApiOperation("翻页查询数据")
    @PostMapping("page")
    @ResponseBody
    public Result find(@RequestBody Page.Request<T> request) {
        Page.Result<T> data = getService().page(request);
        return Result.of(data);
    }

}
