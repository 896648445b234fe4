// Stand-in for LitePal (not served by any registry): only the members this app calls.
package org.litepal;

import org.litepal.crud.SQLiteMapper;

import java.util.List;

/**
 * A query built by LitePal.where(...).
 */
public class FluentQuery {

    String[] mConditions;

    FluentQuery() {
    }

    public <T> List<T> find(Class<T> modelClass) {
        return SQLiteMapper.query(modelClass, mConditions, 0);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = SQLiteMapper.query(modelClass, mConditions, 1);
        return list.isEmpty() ? null : list.get(0);
    }
}
