/*
 * Maps query results onto model objects and writes model values back to SQLite tables. Each
 * row-reading method runs a raw query and gets a fresh model from the factory for each row. It
 * then offers every column to Model.read by its column name and closes the cursor in finally. The
 * writing methods collect the set properties of a model into ContentValues and hand them to the
 * insert or update call of the SQLiteDatabase held by AdapterBase. prepare and
 * prepareAndUpdateDelete instead bind a Row's values into a compiled statement.
 */
package nl.dorritro.db2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Adapter<ModelT extends Model> extends AdapterBase {
  /**
   * Called once for every row read, so each row fills a new, unset model.
   */
  private Model.Factory<ModelT> factory;

  public Adapter(SQLiteDatabase sqLite, Model.Factory<ModelT> factory) {
    super(sqLite);
    this.factory = factory;
  }

  /**
   * Returns an empty list when no row matches. Columns that have no property registered on the
   * model are skipped by Model.read, so extra columns in the query do no harm.
   */
  public List<ModelT> select(String sqlQuery, String... args) {
    Log.i("Adapter", sqlQuery);
    Cursor cursor = getSqLite().rawQuery(sqlQuery, args);
    try {
      String[] columnNames = cursor.getColumnNames();
      List<ModelT> models = new ArrayList<>();
      while (cursor.moveToNext()) {
        ModelT model = factory.createInstance();
        for (int columnIdx = 0; columnIdx < columnNames.length; columnIdx++) {
          model.read(columnNames[columnIdx], cursor, columnIdx);
        }
        models.add(model);
      }
      return models;
    } finally {
      cursor.close();
    }
  }

  /**
   * Returns null when there is no row. After reading the first row it steps once more, so a query
   * that matches two rows reads the first and then throws SQLException. The cursor is still closed
   * when that happens.
   */
  public ModelT selectSingle(String sqlQuery, String... args) {
    Log.i("Adapter", sqlQuery);
    Cursor cursor = getSqLite().rawQuery(sqlQuery, args);
    try {
      String[] columnNames = cursor.getColumnNames();
      ModelT result = null;
      if (cursor.moveToNext()) {
        result = factory.createInstance();
        for (int columnIdx = 0; columnIdx < columnNames.length; columnIdx++) {
          result.read(columnNames[columnIdx], cursor, columnIdx);
        }
      }
      if (cursor.moveToNext()) {
        throw new SQLException("Query returns multiple rows");
      }
      return result;
    } finally {
      cursor.close();
    }
  }

  /**
   * Same as selectSingle but without the second-row check, so any rows after the first are
   * ignored.
   */
  protected ModelT get(String sqlQuery, String... args) {
    Log.i("Adapter", sqlQuery);
    Cursor cursor = getSqLite().rawQuery(sqlQuery, args);
    try {
      String[] columnNames = cursor.getColumnNames();
      if (!cursor.moveToNext()) {
        return null;
      }
      ModelT model = factory.createInstance();
      for (int columnIdx = 0; columnIdx < columnNames.length; columnIdx++) {
        model.read(columnNames[columnIdx], cursor, columnIdx);
      }
      return model;
    } finally {
      cursor.close();
    }
  }

  /**
   * For each set property of newModel that differs from the same key in dbModel, the new value is
   * copied into dbModel, so the caller's dbModel is updated in place. Every set property of
   * newModel goes into the ContentValues, changed or not. The database is written only when at
   * least one property differed; otherwise the method returns 0. The equals methods other than
   * BytesProperty's treat a null value as unequal to everything, so a property set to null always
   * counts as changed.
   */
  public long insertOrUpdate(String tableName, ModelT dbModel, ModelT newModel) {
    ContentValues cv = new ContentValues();
    Map<String, Model.Property> dbProperties = dbModel.getProperties();
    boolean changed = false;
    for (Map.Entry<String, Model.Property> pr : newModel.getProperties().entrySet()) {
      Model.Property newProperty = pr.getValue();
      Model.Property dbProperty = dbProperties.get(pr.getKey());
      if (newProperty.isSet() && !newProperty.equals(dbProperty)) {
        changed = true;
        dbProperty.set(newProperty);
      }
      if (newProperty.isSet()) {
        newProperty.write(cv, pr.getKey());
      }
    }
    // REPLACE deletes a conflicting row before inserting the new one, so columns of unset
    // properties are not carried over from the old row.
    if (changed) {
      return getSqLite().insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    } else {
      return 0;
    }
  }

  /**
   * Returns the row id from insertWithOnConflict, or 0 without touching the database when the
   * model has no set property.
   */
  public long insertOrUpdate(String tableName, ModelT model) {
    ContentValues cv = new ContentValues();
    model.write(cv);
    if (cv.size() > 0) {
      return getSqLite().insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
    return 0;
  }

  /**
   * On a constraint conflict the existing row is kept unchanged; an empty model again returns 0
   * without a query.
   */
  public long insertOrIgnore(String tableName, ModelT model) {
    ContentValues cv = new ContentValues();
    model.write(cv);
    if (cv.size() > 0) {
      return getSqLite().insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
    }
    return 0;
  }

  /**
   * Plain insert with no conflict clause, so a constraint violation is not resolved by replacing
   * or ignoring; the result is 0 when the model has no set property.
   */
  public long insert(String tableName, ModelT model) {
    ContentValues cv = new ContentValues();
    model.write(cv);
    if (cv.size() > 0) {
      return getSqLite().insert(tableName, null, cv);
    }
    return 0;
  }

  /**
   * Unlike the insert methods there is no empty check here, so an all-unset model reaches update
   * with empty values. The result is the number of rows affected.
   */
  public long update(String tableName, ModelT model, String where, String... args) {
    ContentValues cv = new ContentValues();
    model.write(cv);
    return getSqLite().update(tableName, cv, where, args);
  }

  public SQLiteStatement compile(String sql) {
    return getSqLite().compileStatement(sql);
  }

  /**
   * Values bind to parameter positions 1 to n in the order they were added to the Row. The caller
   * owns the returned statement and must close it.
   */
  public SQLiteStatement prepare(String sql, Row params) {
    Log.i("Adapter", sql);
    SQLiteStatement stmt = compile(sql);
    params.bind(stmt);
    return stmt;
  }

  /**
   * Returns the count of rows changed by the UPDATE or DELETE; the statement is closed in finally.
   */
  protected int prepareAndUpdateDelete(String sql, Row params) {
    SQLiteStatement stmt = prepare(sql, params);
    try {
      return stmt.executeUpdateDelete();
    } finally {
      stmt.close();
    }
  }

  /**
   * Creates a comma-separated list of `?` markers to be used in SQL queries.
   * @param count How many ? markers to paste.
   * @return List of ? markers, separated by comma
   */
  public String glue(int count) {
    // For example glue(3) gives "?,?,?"; zero or a negative count gives "".
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < count; i++) {
      if (sb.length() > 0) sb.append(",");
      sb.append("?");
    }
    return sb.toString();
  }
}
