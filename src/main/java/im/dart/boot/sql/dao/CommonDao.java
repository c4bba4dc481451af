/*
 * Runs raw native SQL through the injected EntityManager and returns rows, a single count, or a
 * key/value map built from the first two columns of each row.
 */
package im.dart.boot.sql.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class CommonDao {

    @PersistenceContext
    private EntityManager entityManager;

    public List<Object[]> findResult(String sql) {
        return entityManager.createNativeQuery(sql).getResultList();
    }

    public Long count(String sql) {
        Object obj = entityManager.createNativeQuery(sql).getSingleResult();

        try {
            // The value is converted to text and then parsed, so any numeric result type works; if
            // parsing fails, the stack trace is printed and 0 is returned.
            return Long.valueOf(String.valueOf(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Map<String, String> findMap(String sql) {
        List<Object[]> list = findResult(sql);
        Map<String, String> map = new HashMap<>();
        if (CollectionUtils.isEmpty(list)) {
            return map;
        }

        for (Object[] objs : list) {
            // Each row needs at least two columns: the first becomes the key and the second the
            // value, and a repeated key keeps the last row's value.
            map.put(String.valueOf(objs[0]), String.valueOf(objs[1]));
        }

        return map;

    }

}
