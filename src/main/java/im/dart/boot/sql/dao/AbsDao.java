/*
 * Base repository giving each entity JPA CRUD and Specification queries keyed by a Long id;
 * NoRepositoryBean stops Spring from creating a bean for it.
 */
package im.dart.boot.sql.dao;

import im.dart.boot.sql.entity.BaseEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface AbsDao<T extends BaseEntity> extends JpaRepository<T, Long>, JpaSpecificationExecutor<T> {
}
