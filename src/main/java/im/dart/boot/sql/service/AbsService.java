/*
 * Generic service for one entity type that wraps an AbsDao with save, update, delete, lookup,
 * paging and a JSON backup. The entity class is resolved once in the constructor and is used only
 * by example to describe the structure. Every paging path ends in page(Pageable) or page(param,
 * Pageable), and both call the overridable beforePage and afterPage hooks around the query. The
 * request-based page overload turns the client's sort list into Spring Sort orders and filters by
 * equality on the non-empty fields of the request's param.
 */
package im.dart.boot.sql.service;

import im.dart.boot.common.constant.Charsets;
import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.utils.Checker;
import im.dart.boot.common.utils.DateUtil;
import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.common.utils.ReflectUtil;
import im.dart.boot.common.utils.Runner;
import im.dart.boot.sql.dao.AbsDao;
import im.dart.boot.sql.dao.CommonDao;
import im.dart.boot.sql.entity.BaseEntity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.Predicate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.util.CollectionUtils;

public abstract class AbsService<T extends BaseEntity> {

    private Class<T> clazz;

    protected abstract AbsDao<T> dao();

    public AbsService() {
        // The class is resolved by ReflectUtil from the concrete subclass, once per instance.
        clazz = ReflectUtil.getGenericClass(getClass());
    }

    @Autowired
    private CommonDao commonDao;

    /**
     * This defaults to an empty string, and backup then throws NOT_IMPLEMENTED.
     */
    @Value("${backup.save.root.path:}")
    private String backupSaveRootPath;

    public Map<String, Object> example() {
        return ReflectUtil.analyzeStructure(clazz);
    }

    public void backup() {
        if (Checker.isEmpty(backupSaveRootPath)) {
            throw DartCode.NOT_IMPLEMENTED.exception("No storage directory configured！[backup.save.root.path]");
        }
        long count = countAll();
        // When the table is empty, no file is written.
        if (count <= 0L) {
            return;
        }
        // One file per service class and day, named <ServiceSimpleName>_<day>.json; because of
        // CREATE with APPEND, a second run on the same day adds to the same file.
        Path path = Paths.get(backupSaveRootPath, getClass().getSimpleName() + "_" + DateUtil.currentDay() + ".json");
        Runner.safeThread(() -> {
            int size = 1000;
            // This is ceiling division: a count of 2500 with size 1000 gives 2, and the remainder
            // of 500 raises it to 3 pages.
            int total = (int) (count / size);
            if (count % size > 0) {
                total++;
            }
            List<String> lines = new ArrayList<>();
            for (int i = 0; i < total; i++) {
                // Ascending id order keeps the page boundaries fixed from one request to the next;
                // page(Pageable) also runs the beforePage and afterPage hooks.
                Pageable pageable = PageRequest.of(i, size, Sort.by(Sort.Direction.ASC, "id"));
                Page<T> page = page(pageable);
                final List<T> list = page.getContent();
                if (Checker.isNotEmpty(list)) {
                    // Each page becomes one line, made of its JSON array followed by a comma.
                    lines.add(JsonUtil.safeToJson(list) + ",");
                }
            }
            Files.write(path, lines, Charsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        });
    }

    public T save(T data) {
        if (Checker.isEmpty(data)) {
            return null;
        }
        // Only an entity with an empty or zero id gets init; an entity that already has an id is
        // saved with its current fields.
        if (Checker.emptyOrZero(data.getId())) {
            data.init();
        }
        return dao().save(data);
    }

    public Collection<T> save(Collection<T> data) {
        if (Checker.isEmpty(data)) {
            return null;
        }
        // The same rule applies to each element: only elements without an id are initialised
        // before saveAll.
        data.stream().filter(d -> Checker.emptyOrZero(d.getId())).forEach(d -> d.init());
        return dao().saveAll(data);
    }

    public T update(T entity) {
        // No id means a new record, so the entity is initialised and inserted.
        if (Checker.isEmpty(entity.getId())) {
            entity.init();
            return dao().save(entity);
        }
        T data = findById(entity.getId());
        if (data == null) {
            throw new NullPointerException("Entity can not found by :" + entity.getId());
        }
        // fuse merges the incoming entity into the stored copy, and that stored copy is the one
        // saved and returned.
        data.fuse(entity);
        return dao().save(data);
    }

    public T updateField(Long id, String field, Object value) {
        if (Checker.isEmpty(id) || Checker.isEmpty(field)) {
            return null;
        }
        T data = this.findById(id);
        // The entity is saved only when setFieldValue reports success, but it is returned either
        // way.
        boolean res = ReflectUtil.setFieldValue(data, field, value);
        if (res) {
            dao().save(data);
        }
        return data;
    }

    /**
     * 根据ID删除数据
     *
     * @param id 数据主键ID
     */
    public void deleteById(Long id) {
        if (id == null) {
            return;
        }
        dao().deleteById(id);
    }

    /**
     * 批量删除对象 | 通过主键ID批量删除
     *
     * @param ids 主键ID列表
     */
    public void deleteByIds(Iterable<Long> ids) {
        if (Checker.isEmpty(ids)) {
            return;
        }
        dao().deleteAllById(ids);
    }

    /**
     * 根据ID查询数据
     *
     * @param id 数据主键ID
     * @return 数据
     */
    public T findById(Long id) {
        if (id == null) {
            return null;
        }
        // An unknown id gives null instead of an exception.
        return dao().findById(id).orElse(null);
    }


    /**
     * 通过主键ID批量查询
     *
     * @param ids ID 列表
     * @return 数据集合
     */
    public Iterable<T> findByIds(Iterable<Long> ids) {
        if (Checker.isEmpty(ids)) {
            return null;
        }
        return dao().findAllById(ids);
    }

    /**
     * 获取全部数据
     *
     * @return 所有数据
     */
    public List<T> findAll() {
        return dao().findAll();
    }

    /**
     * 统计数据总量
     *
     * @return 总量
     */
    public long countAll() {
        return dao().count();
    }

    /**
     * 执行分页前
     *
     * @param pageable 分页信息
     */
    protected void beforePage(T param, Pageable pageable) {

    }

    /**
     * 执行分页前
     *
     * @param pageable 分页信息
     */
    protected void beforePage(Pageable pageable) {

    }

    /**
     * 执行分页后
     *
     * @param page 当页数据
     */
    protected void afterPage(Page<T> page) {
    }

    /**
     * 分页查询
     *
     * @param page 页号
     * @param size 分页大小
     * @return 分页数据
     */
    public Page<T> page(int page, int size) {
        // The default order is descending by id.
        Pageable pageable = PageRequest.of(page, size, Sort.by(Sort.Direction.DESC, "id"));
        return this.page(pageable);
    }

    public Page<T> page(T param, int page, int size) {
        Pageable pageable = PageRequest.of(page, size, Sort.by(Sort.Direction.DESC, "id"));
        return this.page(param, pageable);
    }

    /**
     * 分页查询
     *
     * @param pageable 分页信息
     * @return 分页数据
     */
    public Page<T> page(Pageable pageable) {
        beforePage(pageable);
        Page<T> page = dao().findAll(pageable);
        afterPage(page);
        return page;
    }

    public Page<T> page(T param, Pageable pageable) {
        beforePage(param, pageable);
        Page<T> page = dao().findAll((root, criteriaQuery, cb) -> {
            // A null param, or one with no fields, makes the specification return null, so no
            // filter is applied.
            List<Field> fields = param == null ? null : ReflectUtil.fetchFields(param.getClass());
            if (CollectionUtils.isEmpty(fields)) {
                return null;
            }
            List<Predicate> list = new ArrayList<>();
            for (Field field : fields) {
                Object value = ReflectUtil.fetchValue(param, field);
                // Only non-empty values become predicates; with none, cb.and over an empty array
                // is a conjunction that matches every row.
                if (Checker.isNotEmpty(value)) {
                    // The field name is used as the attribute name on root, so each non-empty
                    // field of param must be a mapped attribute of the entity.
                    list.add(cb.equal(root.get(field.getName()).as(value.getClass()), value));
                }
            }
            return cb.and(list.toArray(new Predicate[list.size()]));
        }, pageable);
        afterPage(page);
        return page;
    }

    public im.dart.boot.common.data.Page.Result<T> page(im.dart.boot.common.data.Page.Request<T> request) {
        List<Sort.Order> orders = new ArrayList<>();
        request.forEachSort(sort -> orders.add(sort.isAsc() ? Sort.Order.asc(sort.getFiled()) : Sort.Order.desc(sort.getFiled())));
        // Without client sorts, results are ordered by id descending.
        if (Checker.isEmpty(orders)) {
            orders.add(Sort.Order.desc("id"));
        }
        // request.getPage is passed straight to PageRequest, which counts pages from zero.
        Pageable pageable = PageRequest.of(request.getPage(), request.getSize(), Sort.by(orders));
        Page<T> page = this.page(request.getParam(), pageable);
        // The response repeats the request's page, size and sorts, and takes the content and total
        // count from the query.
        return im.dart.boot.common.data.Page.Result.of(page.getContent(), page.getTotalElements(), request.getPage(), request.getSize(), request.getSorts());
    }

}
