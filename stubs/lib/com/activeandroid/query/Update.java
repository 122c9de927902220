/* Stand-in for ActiveAndroid's Update (not served by any registry here). */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

public final class Update {

    private final Class<? extends Model> type;

    public Update(Class<? extends Model> type) {
        this.type = type;
    }

    public From set(String assignments) {
        return new From(type, "UPDATE " + ActiveAndroid.tableName(type) + " SET " + assignments, false);
    }
}
