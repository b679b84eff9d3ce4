/*
 * Generic insert, update and delete operations shared by entity DAOs, typed by the entity class.
 */
package ir.nordetor.pishkhan.model.db.base;

import java.util.List;

public interface BaseDao<T> {

    void delete(T obj);

    void insert(T obj);

    void insertAll(List<? extends T> list);

    void update(T obj);
}
