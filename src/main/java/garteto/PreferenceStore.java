/*
 * Stores string values under string keys in the sharedpreferences table of a SQLite database
 * reached through PreferencesDbHelper. The outer class owns the helper and the current database
 * handle, and PreferenceTable's methods share that handle: each opens it on entry and closes it
 * through the helper before returning, so each read or write is its own short open-close cycle.
 * putValue looks up the key's row id first and chooses between insert and update, so writing an
 * existing key replaces its value instead of adding a row.
 */
package garteto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fingpay.microatmsdk.utils.Utils;

/**
 * Generic key-value preference store backed by SQLite.
 */
public final class PreferenceStore {

    private PreferencesDbHelper helper;
    SQLiteDatabase db;
    public PreferenceTable prefs;
    public Reserved reserved;

    public PreferenceStore(Context context) {
        try {
            helper = new PreferencesDbHelper(context);
            prefs = new PreferenceTable();
            reserved = new Reserved();
        } catch (SQLiteException | VerifyError e) {
        }
    }

    /**
     * Opens only when there is no handle or the old one is closed, so a call made while a cycle is
     * already open reuses the same handle.
     */
    public final void openWritable() {
        if (db != null && !db.isOpen() || db == null) {
            try {
                db = helper.getWritableDatabase();
            } catch (Exception e) {
            }
        }
    }

    public final void openReadable() {
        if (db != null && !db.isOpen() || db == null) {
            db = helper.getReadableDatabase();
        }
    }

    /**
     * Closing goes through the helper, which closes the database it handed out; the next open call
     * then sees a closed handle and reopens it.
     */
    public final void close() {
        if (db != null && db.isOpen()) {
            helper.close();
        }
    }

    /**
     * Key-value table: name → string value
     */
    public final class PreferenceTable {

        /**
         * Returns the row id for the key, or -1 when no row matches; putValue reads -1 as the sign
         * to insert rather than update.
         */
        private int findId(String key) {
            openReadable();
            int id = -1;
            try {
                String selectQuery = "SELECT  SHARED_PREF_KEY_ID FROM " + "sharedpreferences" + " WHERE KEY = ?";
                Cursor cursor = db.rawQuery(selectQuery, new String[]{key});
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(0);
                }
                cursor.close();
            } catch (Exception e) {
            }
            close();
            return id;
        }

        private void updateValue(String key, String value) {
            openWritable();
            try {
                ContentValues values = new ContentValues();
                values.put("VALUE", value);
                db.update("sharedpreferences", values, "KEY" + " = ?", new String[]{key});
            } catch (Exception e) {
            }
            close();
        }

        private void insertValue(String key, String value) {
            openWritable();
            try {
                ContentValues values = new ContentValues();
                values.put("KEY", key);
                values.put("VALUE", value);
                db.insert("sharedpreferences", null, values);
            } catch (Exception e) {
            }
            close();
        }

        /**
         * Returns "" rather than null when the key has no row or the query fails.
         */
        public final String getValue(String key) {
            openReadable();
            String value = "";
            Cursor cursor = null;
            try {
                String selectQuery = "SELECT  VALUE FROM " + "sharedpreferences" + " WHERE KEY = ?";
                cursor = db.rawQuery(selectQuery, new String[]{key});
                if (cursor.moveToFirst()) {
                    value = cursor.getString(0);
                }
            } catch (Exception e) {
            }
            if (cursor != null) {
                cursor.close();
            }
            close();
            return value;
        }

        public final void putValue(String key, String value) {
            openWritable();
            try {
                // A value that Utils.isNotEmpty rejects is stored as "", so a later getValue
                // cannot tell it apart from a missing key.
                if (!Utils.isNotEmpty(value)) {
                    value = "";
                }
                // Keys that Utils.isNotEmpty rejects are skipped and nothing is written.
                if (Utils.isNotEmpty(key)) {
                    // findId closes the database before it returns, so insertValue and updateValue
                    // each reopen it themselves.
                    if (findId(key) == -1) {
                        insertValue(key, value);
                    } else {
                        updateValue(key, value);
                    }
                }
            } catch (Exception e) {
            }
            close();
        }
    }

    public final class Reserved {
    }
}
