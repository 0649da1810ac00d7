/*
 * Holds the database handle shared by all adapters. Each scalar query reads column 0 of the first
 * result row only and closes its cursor in finally; implode builds lists of ? placeholders.
 */
package nl.dorritro.db2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base adapter.
 * Holds the connection.
 */
public class AdapterBase {
  private SQLiteDatabase sqLite;

  public AdapterBase(SQLiteDatabase sqLite) {
    this.sqLite = sqLite;
  }

  public SQLiteDatabase getSqLite() {
    return sqLite;
  }

  /**
   * Returns null only when the query yields no row; any rows after the first are ignored.
   */
  public String selectString(String sqlQuery, String... args) {
    Cursor cursor = getSqLite().rawQuery(sqlQuery, args);
    try {
      if (!cursor.moveToFirst()) {
        return null;
      }
      return cursor.getString(0);
    } finally {
      cursor.close();
    }
  }

  /**
   * Boxed, so that an empty result can be returned as null rather than a number.
   */
  public Long selectLong(String sqlQuery, String... args) {
    Cursor cursor = getSqLite().rawQuery(sqlQuery, args);
    try {
      if (!cursor.moveToFirst()) {
        return null;
      }
      return cursor.getLong(0);
    } finally {
      cursor.close();
    }
  }

  /**
   * def is returned only when there is no row. A row whose column 0 holds NULL is still read
   * through getString.
   */
  public String selectStringOrDef(String sqlQuery, String def, String... args) {
    Cursor cursor = getSqLite().rawQuery(sqlQuery, args);
    try {
      if (!cursor.moveToFirst()) {
        return def;
      }
      return cursor.getString(0);
    } finally {
      cursor.close();
    }
  }

  /**
   * As with selectStringOrDef, def is used only for an empty result.
   */
  public byte[] selectBytesOrDef(String sqlQuery, byte[] def, String... args) {
    Cursor cursor = getSqLite().rawQuery(sqlQuery, args);
    try {
      if (!cursor.moveToFirst()) {
        return def;
      }
      return cursor.getBlob(0);
    } finally {
      cursor.close();
    }
  }

  public long update(String tableName, ContentValues cv, String where, String... args) {
    return getSqLite().update(tableName, cv, where, args);
  }

  /**
   * For example implode(3) gives "?,?,?", and n of 0 or less gives "".
   */
  protected static String implode(int n) {
    StringBuilder sb = new StringBuilder();
    implode(sb, n);
    return sb.toString();
  }

  /**
   * Appends after any text already in sb without adding a leading comma, so the caller supplies
   * surrounding parentheses or separators.
   */
  protected static void implode(StringBuilder sb, int n) {
    for (int i = 0; i < n; i++) {
      if (i > 0) {
        sb.append(",");
      }
      sb.append("?");
    }
  }

}
