/* Stand-in for ActiveAndroid's Delete (not served by any registry here). */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> type) {
        return new From(type, "DELETE FROM " + ActiveAndroid.tableName(type), false);
    }
}
