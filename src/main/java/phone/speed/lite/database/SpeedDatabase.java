/*
 * Stores speed-test results in a local SQLite table and reads them back as SpeedRecord objects. A
 * nested SQLiteOpenHelper creates the table on first open. insertRecord writes one row of text
 * values, and getAllRecords turns every row into a record. Both methods open the database through
 * the same helper, which each instance builds when it is constructed.
 */
package phone.speed.lite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import phone.speed.lite.SpeedTest;
import phone.speed.lite.model.SpeedRecord;

public class SpeedDatabase {

    /**
     * Built with the SpeedTest singleton's application context, so that singleton must exist
     * before any SpeedDatabase is created.
     */
    private DatabaseHelper dbHelper = new DatabaseHelper(SpeedTest.getInstance().getApplicationContext());

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails. Any
     * column left out of the values stays NULL in the row.
     */
    public long insertRecord(String date, String avg_speed, String speed, String net_type, String op) {

        Log.d("-------testing -----", "insertData: ");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        // date and op are skipped when null or empty, but the three values below are skipped only
        // when null, so an empty speed string is still stored.
        if (!TextUtils.isEmpty(date)) {
            cv.put("data", date);
        }

        if (net_type != null) {
            cv.put("net_type", net_type);
        }

        if (avg_speed != null) {
            cv.put("avg_speed", avg_speed);
        }

        if (speed != null) {
            cv.put("speed", speed);
        }

        if (!TextUtils.isEmpty(op)) {
            cv.put("operator", op);
        }

        cv.put("speed_id", android.R.attr.id);

        return db.insert("joketable", null, cv);
    }

    /**
     * Reads the whole table with no filter or ordering and copies five text columns of each row
     * into a new SpeedRecord; an empty table gives an empty list.
     */
    public List<SpeedRecord> getAllRecords() {

        List<SpeedRecord> jokeList = new ArrayList<SpeedRecord>();

        String[] columns = new String[]{
                "_id",
                "speed_id",
                "data",
                "avg_speed",
                "speed",
                "net_type",
                "operator",
        };

        String whereClause = null;
        String[] whereArgs = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(
                "joketable",
                columns,
                whereClause,
                whereArgs,
                null,
                null,
                null,
                null
        );


        while (cursor.moveToNext()) {
            SpeedRecord joke = new SpeedRecord();
            cursor.getColumnIndex("_id");
            // The date passed to insertRecord is kept in the column named data.
            joke.setDate(cursor.getString(cursor.getColumnIndex("data")));
            joke.setAverage(cursor.getString(cursor.getColumnIndex("avg_speed")));
            joke.setSpeed(cursor.getString(cursor.getColumnIndex("speed")));
            joke.setNetworkType(cursor.getString(cursor.getColumnIndex("net_type")));
            joke.setOperator(cursor.getString(cursor.getColumnIndex("operator")));

            jokeList.add(joke);

        }
        cursor.close();
        return jokeList;
    }

    /**
     * Opens the database file with schema version 1: onCreate runs when the file does not exist
     * yet, and onUpgrade runs when a higher version is passed.
     */
    class DatabaseHelper extends SQLiteOpenHelper {

        private String tag = DatabaseHelper.class.getSimpleName();

        public DatabaseHelper(Context context) {
            super(context, "jokedatabase", null, 1);
            Log.d(tag, "LocalDataBase: ");
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            try {

                Log.d(tag, "onCreate: ");


                // Every value column is text, so speeds come back as strings; a SQLException here
                // is logged instead of thrown.
                sqLiteDatabase.execSQL(
                        "CREATE TABLE joketable (_id INTEGER PRIMARY KEY AUTOINCREMENT, speed VARCHAR(255), data VARCHAR(255), avg_speed VARCHAR(255), net_type VARCHAR(255), operator VARCHAR(255), speed_id BLOB);"
                );

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            try {
                Log.d(tag, "onUpgrade: ");
                sqLiteDatabase.execSQL("DROP TABLE  IF EXITS joketable");
                onCreate(sqLiteDatabase);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
