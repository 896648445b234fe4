// Stand-in for LitePal (not served by any registry): only the members this app calls.
package org.litepal.crud;

/**
 * Base of the persisted models. Each object remembers the id of the row it was saved to or read
 * from; a model's own int/long field named id is kept equal to it.
 */
public class LitePalSupport {

    long baseObjId;

    /**
     * Inserts this object as a new row, or rewrites its row when it was saved or read before.
     *
     * @return true when the row was written
     */
    public boolean save() {
        try {
            return SQLiteMapper.save(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes this object's fields into the row with the given id. Fields that hold their type's
     * default value (null, 0, false) are left as they are in the row.
     *
     * @return the number of rows changed
     */
    public int update(long id) {
        return SQLiteMapper.update(this, new String[]{"id = ?", String.valueOf(id)});
    }

    /**
     * Updates the rows matching the where-clause (conditions[0], values after it) as update does,
     * or inserts this object when none matches or no clause is given.
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        try {
            return SQLiteMapper.saveOrUpdate(this, conditions);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
