/*
 * Defines a JPA entity with a title and a score on top of BaseEntity's shared fields, used as the
 * sample record the tests store and query.
 */
package im.dart.boot.sql.example;

import im.dart.boot.sql.entity.BaseEntity;

import javax.persistence.Entity;

@Entity
public class Note extends BaseEntity {

    private String title;

    private Integer score;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

}
