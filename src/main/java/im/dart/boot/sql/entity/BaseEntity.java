/*
 * Defines the columns every persisted entity shares: a Long id, a state flag, creation and update
 * times in milliseconds, and the id of the updater. init fills all of them for a new record, and
 * AbsController.add and AbsService.save call it before saving. The Swagger examples mark these
 * fields as ones that clients do not send.
 */
package im.dart.boot.sql.entity;

import im.dart.boot.common.data.Base;
import im.dart.boot.common.utils.Checker;
import im.dart.boot.common.utils.DateUtil;
import im.dart.boot.common.utils.ThreadLocalUtil;
import im.dart.boot.common.utils.UUID;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 基本数据存储结构
 * <p>主要用于表示最原始最基本的数据
 */
@ApiModel("基本数据结构")
@MappedSuperclass
public class BaseEntity extends Base {

    /**
     * 生成规则=uid
     */
    @ApiModelProperty(value = "数据ID", example = "此字段请求不用传 数据格式：668351435656")
    @Id
    @Column(name = "id", nullable = false, length = 18)
    private Long id;

    /**
     * 默认 1 (数据有效状态)
     */
    @ApiModelProperty(value = "数据状态", example = "此字段请求不用传 数据格式：0、1")
    @Column(name = "ste")
    private Integer state;

    /**
     * 数据创建时间
     */
    @ApiModelProperty(value = "数据创建时间", example = "此字段请求不用传 数据格式：1668351435656")
    @Column(name = "ctd", nullable = false, length = 18)
    private Long created;

    /**
     * 数据更新的操作人
     */
    @ApiModelProperty(value = "数据更新的操作人", example = "此字段请求不用传 数据格式：UID")
    @Column(name = "utr")
    private Long updater;

    /**
     * 数据更新时间
     */
    @ApiModelProperty(value = "数据更新时间 ", example = "此字段请求不用传 数据格式：1668351435656")
    @Column(name = "utd", nullable = false, length = 18)
    private Long updated;

    /**
     * 初始化基本基本数据
     */
    public void init() {
        // The id comes from UUID.uid and replaces any existing id, so calling init on a stored
        // entity gives it a new identity.
        id = UUID.uid();
        state = 1;
        // The updater is read from a thread-local under the key updater; when it is absent or
        // zero, -1 is stored instead.
        Long updater = (Long) ThreadLocalUtil.get("updater");
        this.updater = Checker.emptyOrZero(updater) ? -1 : updater;
        // The two separate clock reads mean created and updated can differ by a millisecond.
        created = DateUtil.currentTimeMillis();
        updated = DateUtil.currentTimeMillis();
    }

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdater() {
        return updater;
    }

    public void setUpdater(long updater) {
        this.updater = updater;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

}
