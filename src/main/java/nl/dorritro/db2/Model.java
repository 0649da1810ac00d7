/*
 * A model is a map from column name to typed property cells. Subclasses register cells through the
 * create methods, and that map drives both reading cursor columns by name and writing values into
 * ContentValues. Each cell keeps a set flag apart from its value, so a cell explicitly set to null
 * is still written while one never touched is left out. set(Property) copies a value between two
 * cells of the same type, as Adapter.insertOrUpdate does when it matches cells by key.
 */
package nl.dorritro.db2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Model {

  /**
   * Keyed by column name. Registering a key twice replaces the earlier cell, and only the last
   * cell returned stays connected to reads and writes.
   */
  private Map<String, Property> properties = new HashMap<>();

  public Model() {
  }

  /**
   * Each create method registers a new, unset cell under key and returns it, so the subclass can
   * keep it as a typed field.
   */
  protected BooleanProperty createBoolean(String key) {
    BooleanProperty prop = new BooleanProperty();
    properties.put(key, prop);
    return prop;
  }
  protected LongProperty createLong(String key) {
    LongProperty prop = new LongProperty();
    properties.put(key, prop);
    return prop;
  }
  protected StringProperty createString(String key) {
    StringProperty prop = new StringProperty();
    properties.put(key, prop);
    return prop;
  }
  protected BytesProperty createBytes(String key) {
    BytesProperty prop = new BytesProperty();
    properties.put(key, prop);
    return prop;
  }
  protected TimestampProperty createTimestamp(String key) {
    TimestampProperty prop = new TimestampProperty();
    properties.put(key, prop);
    return prop;
  }

  public Map<String, Property> getProperties() {
    return properties;
  }

  /**
   * A column with no registered property is skipped silently.
   */
  public void read(String key, Cursor cursor, int columnIdx) {
    Property prop = properties.get(key);
    if (prop != null) {
      prop.read(cursor, columnIdx);
    }
  }

  /**
   * Only cells marked set are written, and a set cell holding null writes a SQL NULL for its key.
   */
  public void write(ContentValues cv) {
    for (Map.Entry<String, Property> entry : properties.entrySet()) {
      if (entry.getValue().isSet()) {
        entry.getValue().write(cv, entry.getKey());
      }
    }
  }

  /**
   * Used by Adapter to get a fresh, empty model for each row it reads.
   */
  public static interface Factory<ModelT> {
    ModelT createInstance();

  }

  /**
   * write(SQLiteStatement, int) binds at a 1-based parameter index, and write(ContentValues,
   * String) stores the value under the column name. read marks the cell as set even when the
   * column is NULL.
   */
  protected static interface Property {
    void read(Cursor cursor, int columnIdx);
    void write(SQLiteStatement stmt, int sqlIndex);
    void write(ContentValues cv, String key);
    boolean isSet();
    void set(Property property);
  }

  /**
   * Stored in the database as the long from getMs and rebuilt from a long column through the
   * Timestamp constructor.
   */
  protected static class TimestampProperty implements Property {
    private Timestamp value = null;
    private boolean set = false;

    private TimestampProperty() {
    }

    @Override
    public void read(Cursor cursor, int columnIdx) {
      if (cursor.isNull(columnIdx)) {
        value = null;
      } else {
        value = new Timestamp(cursor.getLong(columnIdx));
      }
      set = true;
    }

    @Override
    public void write(SQLiteStatement stmt, int sqlIndex) {
      if (value == null) {
        stmt.bindNull(sqlIndex);
      } else {
        stmt.bindLong(sqlIndex, value.getMs());
      }
    }

    @Override
    public void write(ContentValues cv, String key) {
      cv.put(key, value == null ? null : Long.valueOf(value.getMs()));
    }

    public void set(Timestamp value) {
      this.value = value;
      set = true;
    }

    public Timestamp get() {
      return value;
    }

    @Override
    public boolean isSet() {
      return set;
    }

    @Override
    public boolean equals(Object other) {
      // Both values must be non-null to match, so two null cells compare unequal.
      return other instanceof TimestampProperty && value != null && ((TimestampProperty) other).value != null && value.equals(((TimestampProperty) other).value);
    }

    public void set(Property newValue) {
      // The cast throws ClassCastException when given a cell of another type, so callers must pair
      // cells registered under the same key.
      value = ((TimestampProperty) newValue).value;
      set = true;
    }
  }

  public static class BooleanProperty implements Property {
    private Boolean value = null;
    private boolean set = false;

    private BooleanProperty() {
    }

    @Override
    public void read(Cursor cursor, int columnIdx) {
      if (cursor.isNull(columnIdx)) {
        value = null;
      } else {
        // Only a stored 1 reads as true; 0, 2 and -1 all read as false.
        value = cursor.getLong(columnIdx) == 1;
      }
      set = true;
    }

    @Override
    public void write(SQLiteStatement stmt, int sqlIndex) {
      if (value == null) {
        stmt.bindNull(sqlIndex);
      } else {
        stmt.bindLong(sqlIndex, value ? 1 : 0);
      }
    }

    @Override
    public void write(ContentValues cv, String key) {
      cv.put(key, value);
    }

    public void set(Boolean value) {
      this.value = value;
      set = true;
    }

    public void set(boolean value) {
      this.value = value;
      set = true;
    }

    public Boolean get() {
      return value;
    }

    @Override
    public boolean isSet() {
      return set;
    }

    @Override
    public boolean equals(Object other) {
      // As with the other property types except bytes, a null on either side never matches.
      return other instanceof BooleanProperty && value != null && ((BooleanProperty) other).value != null && value.equals(((BooleanProperty) other).value);
    }

    public void set(Property newValue) {
      value = ((BooleanProperty) newValue).value;
      set = true;
    }

    /**
     * Returns defaultValue when the value is null, whether it was never set or was read from a
     * NULL column; for example get(false) on a fresh cell gives false.
     */
    public boolean get(boolean defaultValue) {
      return value == null ? defaultValue : value;
    }
  }
  public static class LongProperty implements Property {
    private Long value = null;
    private boolean set = false;

    private LongProperty() {
    }

    @Override
    public void read(Cursor cursor, int columnIdx) {
      if (cursor.isNull(columnIdx)) {
        value = null;
      } else {
        value = cursor.getLong(columnIdx);
      }
      set = true;
    }

    @Override
    public void write(SQLiteStatement stmt, int sqlIndex) {
      if (value == null) {
        stmt.bindNull(sqlIndex);
      } else {
        stmt.bindLong(sqlIndex, value);
      }
    }

    @Override
    public void write(ContentValues cv, String key) {
      cv.put(key, value);
    }

    public void set(Long value) {
      this.value = value;
      set = true;
    }

    public void set(long value) {
      this.value = value;
      set = true;
    }

    public Long get() {
      return value;
    }

    @Override
    public boolean isSet() {
      return set;
    }

    @Override
    public boolean equals(Object other) {
      // Long.equals compares numeric values, and a null on either side gives false.
      return other instanceof LongProperty && value != null && ((LongProperty) other).value != null && value.equals(((LongProperty) other).value);
    }

    public void set(Property newValue) {
      value = ((LongProperty) newValue).value;
      set = true;
    }

    /**
     * For example a cell read from a NULL column gives defaultValue.
     */
    public long get(long defaultValue) {
      return value == null ? defaultValue : value;
    }
  }
  public static class StringProperty implements Property {
    private String value = null;
    private boolean set = false;

    private StringProperty() {
    }

    @Override
    public void read(Cursor cursor, int columnIdx) {
      if (cursor.isNull(columnIdx)) {
        value = null;
      } else {
        value = cursor.getString(columnIdx);
      }
      set = true;
    }

    @Override
    public void write(SQLiteStatement stmt, int sqlIndex) {
      if (value == null) {
        stmt.bindNull(sqlIndex);
      } else {
        stmt.bindString(sqlIndex, value);
      }
    }

    @Override
    public void write(ContentValues cv, String key) {
      cv.put(key, value);
    }

    public void set(String value) {
      this.value = value;
      set = true;
    }

    public String get() {
      return value;
    }

    @Override
    public boolean isSet() {
      return set;
    }

    @Override
    public boolean equals(Object other) {
      return other instanceof StringProperty && value != null && ((StringProperty) other).value != null && value.equals(((StringProperty) other).value);
    }

    public void set(Property newValue) {
      value = ((StringProperty) newValue).value;
      set = true;
    }
  }
  /**
   * Holds a byte array by reference; set stores the caller's array itself, so later changes to
   * that array show through.
   */
  public static class BytesProperty implements Property {
    private byte[] value = null;
    private boolean set = false;

    private BytesProperty() {
    }

    @Override
    public void read(Cursor cursor, int columnIdx) {
      if (cursor.isNull(columnIdx)) {
        value = null;
      } else {
        value = cursor.getBlob(columnIdx);
      }
      set = true;
    }

    @Override
    public void write(SQLiteStatement stmt, int sqlIndex) {
      if (value == null) {
        stmt.bindNull(sqlIndex);
      } else {
        stmt.bindBlob(sqlIndex, value);
      }
    }

    @Override
    public void write(ContentValues cv, String key) {
      cv.put(key, value);
    }

    public void set(byte[] value) {
      this.value = value;
      set = true;
    }

    public byte[] get() {
      return value;
    }

    @Override
    public boolean isSet() {
      return set;
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof BytesProperty)) {
        return false;
      } else if (value == ((BytesProperty) other).value) {
        return true;
      } else if (value == null || ((BytesProperty) other).value == null) {
        return false;
      }
      // Different arrays match when their lengths and contents are equal.
      return Arrays.equals(value, ((BytesProperty) other).value);
    }

    public void set(Property newValue) {
      this.value = ((BytesProperty) newValue).value;
      this.set = true;
    }
  }

  /**
   * Collects the value under key from each model, in list order. Models whose cell under key is
   * absent or is not a StringProperty are skipped. Unset or null string cells are added as null
   * entries.
   */
  public static <T extends Model> List<String> list(List<T> models, String key) {
    List<String> result = new ArrayList<>();
    for (T model : models) {
      Property p = ((Model) model).properties.get(key);
      if (p instanceof StringProperty) {
        result.add(((StringProperty) p).get());
      }
    }
    return result;
  }
}
