/*
 * Creates and versions a local SQLite database holding a key/value table and a manufacturer table;
 * SQLiteOpenHelper calls onCreate on first open and onUpgrade when the stored version is older
 * than the version passed to the constructor.
 */
package garteto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PreferencesDbHelper extends SQLiteOpenHelper {

    public PreferencesDbHelper(Context context) {
        super(context, "fingpay_microatm", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table sharedpreferences" +
                "(" +
                "SHARED_PREF_KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "KEY text not null, VALUE text not null" +
                ");");
        db.execSQL("create table MICROATM_MANUFACTURER" +
                "(" +
                "MICROATM_MANUFACTURER_KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "MICROATM_MANUFACTURER_COLUMN_ID INTEGER, " +
                "MICROATM_MANUFACTURER_COLUMN_NAME TEXT " +
                ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops both tables and recreates them, so all stored rows are lost.
        db.execSQL("DROP TABLE IF EXISTS sharedpreferences");
        db.execSQL("DROP TABLE IF EXISTS MICROATM_MANUFACTURER");
        onCreate(db);
    }

    /**
     * Column order used when querying the key/value table.
     */
    public static final String[] COLUMNS = {"KEY", "VALUE"};
}
