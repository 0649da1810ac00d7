/*
 * Opens a writable database through a helper and brings tables up to their declared shape. It runs
 * the table's create statement, adds missing columns with ALTER TABLE, and creates missing
 * indexes. SQLException is swallowed around each column and each index, so one failure does not
 * stop the rest.
 */
package nl.dorritro.db2;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DBAdapter {
  private DBHelper helper;
  private SQLiteDatabase sqLite;

  public DBAdapter(Context context, String name) {
    helper = new DBHelper(context, name);
    sqLite = helper.getWritableDatabase();
  }

  /**
   * Existing columns are taken from the column names of a cursor over the whole table, which are
   * known without stepping any rows. Names are matched exactly, case included. Columns are only
   * ever added, never dropped or altered.
   */
  public void ensureTable(Table table) {
    sqLite.execSQL(table.createSQL());
    Cursor c = sqLite.query(table.getName(), null, null, null, null, null, null);
    try {
      Set<String> columns = new HashSet<>(Arrays.asList(c.getColumnNames()));
      for (Column col : table.getColumns()) {
        try {
          if (!columns.contains(col.getName())) {
            sqLite.execSQL("ALTER TABLE " + table.getName() + " ADD COLUMN " + col.getSQL() + ";");
          }
        } catch (SQLException ignore) {
        }
      }
      Set<String> indexes = new HashSet<>();
      try {
        Cursor c2 = sqLite.rawQuery("PRAGMA index_list(" + table.getName() + ");", new String[0]);
        try {
          while (c2.moveToNext()) {
            indexes.add(c2.getString(1));
          }
        } finally {
          c2.close();
        }
      } catch (SQLException ignore) {
      }
      for (Index index : table.getIndexes()) {
        if (!indexes.contains(index.getName())) {
          try {
            // getType supplies the keyword that follows CREATE; a failure for one index is ignored
            // and the loop moves on.
            sqLite.execSQL("CREATE " + index.getType() + " " + index.getName() + " ON " + table.getName() + "(" + index.getColumns() + ")");
          } catch (SQLException ignore) {
          }
        }
      }
    } finally {
      c.close();
    }
  }

  public SQLiteDatabase getSqLite() {
    return sqLite;
  }
}
