/*
 * Creates and upgrades the SQLite database that holds recipes in one table, with each recipe's
 * ingredients stored as JSON text in a column of its row. onCreate builds the newest layout
 * directly, while onUpgrade brings an older file forward in steps, each guarded by the version it
 * was added in, so a version 1 database runs every step in ascending order.
 */
package app.recipe.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.pep1lo.bakerspercentagecalculator.Ingredient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeDatabaseHelper extends SQLiteOpenHelper {
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        db.execSQL("CREATE TABLE recipes (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, last_weight REAL DEFAULT 0, ingredients TEXT, unit TEXT NOT NULL DEFAULT 'grams', notes TEXT, oven_temp_time TEXT);");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE recipes ADD COLUMN last_weight REAL DEFAULT 0");
        }
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE recipes ADD COLUMN ingredients TEXT");
            // Each recipe's rows of the old ingredients table move into the new column, as the
            // JSON list that RecipeStore reads, before the table is dropped.
            Gson gson = new Gson();
            Map<Long, List<Ingredient>> lists = new LinkedHashMap<>();
            // Rows are read in _id order, so each recipe keeps its ingredients in insertion order,
            // and the LinkedHashMap groups them by recipe_id; the cursor is closed before any
            // update runs.
            try (Cursor rows = db.rawQuery("SELECT recipe_id, name, weight FROM ingredients ORDER BY _id", null)) {
                while (rows.moveToNext()) {
                    lists.computeIfAbsent(rows.getLong(0), id -> new ArrayList<>()).add(new Ingredient(rows.getString(1), rows.getDouble(2)));
                }
            }
            // Recipes without old ingredient rows are not updated and keep a NULL ingredients
            // value.
            for (Map.Entry<Long, List<Ingredient>> entry : lists.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("ingredients", gson.toJson(entry.getValue()));
                db.update("recipes", values, "_id = ?", new String[]{String.valueOf(entry.getKey())});
            }
            db.execSQL("DROP TABLE IF EXISTS ingredients");
        }
        if (oldVersion < 4) {
            // SQLite allows adding a NOT NULL column only with a non-null default, and existing
            // rows receive 'grams'.
            db.execSQL("ALTER TABLE recipes ADD COLUMN unit TEXT NOT NULL DEFAULT 'grams'");
        }
        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE recipes ADD COLUMN notes TEXT");
            db.execSQL("ALTER TABLE recipes ADD COLUMN oven_temp_time TEXT");
        }
    }

    public RecipeDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
