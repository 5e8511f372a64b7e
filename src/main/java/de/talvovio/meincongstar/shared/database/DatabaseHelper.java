/*
 * Opens the app's SQLite database and handles version changes by discarding data. Both upgrade and
 * downgrade drop every listed table. An upgrade that crosses from version 12 or lower to 13 or
 * higher also sets the privacy-update-dialog flag in the system data store. Every open also sets a
 * busy timeout.
 */
package de.talvovio.meincongstar.shared.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.talvovio.meincongstar.injection.ApplicationScope;
import de.talvovio.meincongstar.shared.SystemDataStore;

import javax.inject.Inject;
import javax.inject.Singleton;

@ApplicationScope
@Singleton
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * These two bound the version step that sets the privacy dialog flag in onUpgrade.
     */
    private static final int VERSION_12 = 12;
    private static final int VERSION_13 = 13;
    private static final String DATABASE_NAME = "com.example.ja".concat(".db");
    /**
     * A value different from the version on the device triggers onUpgrade or onDowngrade, and with
     * them dropAllExistingTables.
     */
    private static final int DATABASE_VERSION = 26;

    private final Context context;

    private final SystemDataStore systemDataStore;

    @Inject
    public DatabaseHelper(Context context, SystemDataStore systemDataStore) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.systemDataStore = systemDataStore;
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Tables are not created by this helper.
    }

    @Override
    public void onUpgrade(
            SQLiteDatabase sqLiteDatabase,
            int oldVersion,
            int newVersion) {
        dropAllExistingTables(sqLiteDatabase);

        // For example, moving from 12 to 26 sets the flag, while 13 to 26 or 10 to 12 does not.
        // The tables are dropped in every case before this check.
        if (oldVersion <= VERSION_12 && newVersion >= VERSION_13) {
            systemDataStore.setPrivacyUpdateDialog(true);
        }
    }

    @Override
    public void onDowngrade(
            SQLiteDatabase sqLiteDatabase,
            int oldVersion,
            int newVersion) {
        // Wipes the tables the same way as an upgrade but never touches the privacy flag.
        dropAllExistingTables(sqLiteDatabase);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Set a busy timeout of 2ms.
        Cursor cursor = db.rawQuery("PRAGMA busy_timeout = 2", new String[0]);
        cursor.close();
    }

    /**
     * IF EXISTS means a table absent on the device causes no error. A table left out of this list
     * keeps its old contents across a version change.
     */
    private void dropAllExistingTables(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'prepaidbalance'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'winback'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'smsconsumption'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'telephonyconsumption'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'minutesconsumption'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'dataconsumption'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'apollostatus';");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'selectablecontract'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'allowance'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'service'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'customer'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'contract'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'bankaccount'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'footnote'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'infotextcontent'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'bookedoption'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'availableoption'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'optiongroupcontent'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'phone'");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS 'checkoutentry'");
    }
}
