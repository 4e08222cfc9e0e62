/*
 * Stand-in for ActiveAndroid's From clause, the end of a Select or Delete query.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

/**
 * Ends a query: deletes every row of the table, or loads all rows ordered by Id.
 */
public final class From {
    private final Class<? extends Model> table;
    private final boolean delete;

    From(Class<? extends Model> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (delete) {
            Model.table(table).delete(table.getSimpleName(), null, null);
            return null;
        }
        return Model.load((Class<T>) table, Model.table(table).query(table.getSimpleName(), null, null, null, null, null, "Id"));
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
