// Stand-in for LitePal (not served by any registry): only the members this app calls.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.SQLiteMapper;

import java.util.List;

/**
 * Entry point of the ORM: one SQLite database in the app's data folder, one table per model class
 * (created or widened on first use), rows found by SQL where-clauses over the field names.
 */
public class LitePal {

    public static void initialize(Context context) {
        LitePalApplication.sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SQLiteDatabase getDatabase() {
        return SQLiteMapper.getDatabase();
    }

    /**
     * @param conditions a where-clause with ? placeholders, then one value per placeholder
     */
    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.mConditions = conditions;
        return query;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = SQLiteMapper.query(modelClass, new String[]{"id = ?", String.valueOf(id)}, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public static int delete(Class<?> modelClass, long id) {
        return SQLiteMapper.delete(modelClass, new String[]{"id = ?", String.valueOf(id)});
    }

    /**
     * @param conditions a where-clause with ? placeholders and its values; none deletes every row
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return SQLiteMapper.delete(modelClass, conditions);
    }
}
