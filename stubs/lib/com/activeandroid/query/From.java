/*
 * Stand-in for ActiveAndroid's query builder (not served by any registry here): one statement on
 * one table; where() clauses are joined with AND and their values bound as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final String head;
    private final boolean select;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    From(Class<? extends Model> type, String head, boolean select) {
        this.type = type;
        this.head = head;
        this.select = select;
    }

    public From where(String clause, Object... values) {
        where.append(where.length() == 0 ? " WHERE (" : " AND (").append(clause).append(')');
        args.addAll(Arrays.asList(values));
        return this;
    }

    /** The rows for a select; for an update or a delete, an empty list once it has run. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.database(type);
        String sql = head + where;
        List<T> rows = new ArrayList<>();
        if (!select) {
            db.execSQL(sql, args.toArray());
            return rows;
        }
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(args.get(i));
        }
        try (Cursor cursor = db.rawQuery(sql, values)) {
            while (cursor.moveToNext()) {
                rows.add((T) Model.load(type, cursor));
            }
        }
        return rows;
    }
}
