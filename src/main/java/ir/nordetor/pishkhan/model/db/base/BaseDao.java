package ir.nordetor.pishkhan.model.db.base;

import java.util.List;

/**
 * Common write operations every DAO exposes for its entity type T.
 */
public interface BaseDao<T> {

    void delete(T entity);

    void insert(T entity);

    void insertAll(List<? extends T> list);

    void update(T entity);
}
