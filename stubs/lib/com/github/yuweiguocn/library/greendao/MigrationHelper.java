/*
 * Stands in for MigrationHelper of the GreenDaoUpgradeHelper library
 * (com.github.yuweiguocn:GreenDaoUpgradeHelper), which no registry here serves. Written from the
 * app's one caller, DatabaseHelper.onUpgrade.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the rows of the listed tables across a schema change: each listed table is copied to a
 * temporary table, the listener drops and re-creates all tables, and the columns the new table
 * still has are copied back.
 */
public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    /** Drops and re-creates every table of the schema. */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> kept = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (tableExists(db, config.tablename)) {
                String temp = quote(config.tablename + TEMP_SUFFIX);
                db.execSQL("DROP TABLE IF EXISTS " + temp);
                db.execSQL("CREATE TEMPORARY TABLE " + temp + " AS SELECT * FROM " + quote(config.tablename));
                kept.add(config);
            }
        }

        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);

        for (DaoConfig config : kept) {
            restore(db, config);
        }
    }

    /** Copies the saved rows back into the re-created table, then drops the temporary copy. */
    private static void restore(Database db, DaoConfig config) {
        String temp = quote(config.tablename + TEMP_SUFFIX);
        List<String> oldColumns = columnsOf(db, temp);
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        List<Object> defaults = new ArrayList<>();
        for (Property property : config.properties) {
            String column = property.columnName;
            boolean kept = oldColumns.contains(column);
            // A new column of a primitive field is NOT NULL: old rows get that type's zero.
            if (!kept && !property.type.isPrimitive()) {
                continue;
            }
            if (columns.length() > 0) {
                columns.append(',');
                values.append(',');
            }
            columns.append(quote(column));
            if (kept) {
                values.append(quote(column));
            } else {
                values.append('?');
                defaults.add(0);
            }
        }
        if (columns.length() > 0) {
            db.execSQL("INSERT INTO " + quote(config.tablename) + " (" + columns + ") SELECT " + values
                    + " FROM " + temp, defaults.toArray());
        }
        db.execSQL("DROP TABLE " + temp);
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(Database db, String quotedTable) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + quotedTable + " LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
