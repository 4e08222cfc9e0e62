/*
 * Stand-in for ActiveAndroid's Select query: new Select().from(C).execute() reads every row.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
