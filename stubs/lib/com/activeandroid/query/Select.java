/* Stand-in for ActiveAndroid's Select (not served by any registry here). */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> type) {
        return new From(type, "SELECT * FROM " + ActiveAndroid.tableName(type), true);
    }
}
