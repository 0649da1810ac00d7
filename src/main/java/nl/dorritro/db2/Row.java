/*
 * Collects positional query parameters as typed binders in the order they are added. It applies
 * them to an Android SQLiteStatement or a JDBC PreparedStatement, or turns them into strings for
 * raw-query argument arrays. implode writes one ? per value, so the placeholder list matches the
 * binders. Binding does not consume the list, so the same Row can be bound again.
 */
package nl.dorritro.db2;

import android.database.sqlite.SQLiteStatement;

import java.nio.charset.Charset;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Row {
  private List<Binder> binders = new ArrayList<>();

  /**
   * Appends to whatever sb already holds, with no leading comma. For example, three values append
   * "?,?,?" and an empty row appends nothing.
   */
  public void implode(StringBuilder sb) {
    for (int i = 0; i < binders.size(); i++) {
      if (i > 0) {
        sb.append(",");
      }
      sb.append("?");
    }
  }

  public void bind(PreparedStatement stmt) throws SQLException {
    // Parameter indexes are 1-based, so the binder at list position k goes to index k+1.
    for (int i = 1; i <= binders.size(); i++) {
      binders.get(i - 1).bind(i, stmt);
    }
  }

  /**
   * Shifts indexes by offset so that several Rows can fill one statement in turn. With offset 2
   * and three values they bind to 3, 4 and 5, and the return is 5, the offset for the next Row.
   */
  public int bind(PreparedStatement stmt, int offset) throws SQLException {
    for (int i = 1; i <= binders.size(); i++) {
      binders.get(i - 1).bind(i + offset, stmt);
    }
    return offset + binders.size();
  }

  public void bind(SQLiteStatement stmt) {
    for (int i = 1; i <= binders.size(); i++) {
      binders.get(i - 1).bind(i, stmt);
    }
  }

  /**
   * Returns the live list, so changes made through it alter what later calls bind.
   */
  public List<Binder> getBinders() {
    return binders;
  }

  public Row add(String val) {
    binders.add(new StringBinder(val));
    return this;
  }

  public Row add(int val) {
    binders.add(new IntBinder(val));
    return this;
  }

  public Row add(long val) {
    binders.add(new LongBinder(val));
    return this;
  }

  public Row add(boolean val) {
    binders.add(new BoolBinder(val));
    return this;
  }

  public Row add(byte[] val) {
    binders.add(new BytesBinder(val));
    return this;
  }

  /**
   * Each element is unboxed, so a null element throws NullPointerException.
   */
  public Row addLongs(List<Long> vals) {
    for (Long val : vals) {
      add(val.longValue());
    }
    return this;
  }

  /**
   * Renders each value as text in order: booleans as "1" or "0", numbers in decimal, and byte
   * arrays decoded as UTF-8.
   */
  public String[] toRaw() {
    String[] result = new String[binders.size()];
    int i = 0;
    for (Binder b : binders) {
      result[i++] = b.asString();
    }
    return result;
  }

  interface Binder {
    void bind(int sqlIndex, PreparedStatement stmt) throws SQLException;

    void bind(int sqlIndex, SQLiteStatement stmt);

    String asString();
  }

  static class StringBinder implements Binder {
    private String val;

    public StringBinder(String val) {
      this.val = val;
    }

    @Override
    public void bind(int sqlIndex, PreparedStatement stmt) throws SQLException {
      stmt.setString(sqlIndex, val);
    }

    @Override
    public void bind(int sqlIndex, SQLiteStatement stmt) {
      stmt.bindString(sqlIndex, val);
    }

    @Override
    public String asString() {
      return val;
    }
  }

  static class IntBinder implements Binder {
    private int val;

    public IntBinder(int val) {
      this.val = val;
    }

    @Override
    public void bind(int sqlIndex, PreparedStatement stmt) throws SQLException {
      stmt.setInt(sqlIndex, val);
    }

    @Override
    public String asString() {
      return Integer.toString(val);
    }

    @Override
    public void bind(int sqlIndex, SQLiteStatement stmt) {
      // The int is widened, because SQLiteStatement binds all integers through bindLong.
      stmt.bindLong(sqlIndex, val);
    }
  }

  static class LongBinder implements Binder {
    private long val;

    public LongBinder(long val) {
      this.val = val;
    }

    @Override
    public void bind(int sqlIndex, PreparedStatement stmt) throws SQLException {
      stmt.setLong(sqlIndex, val);
    }

    @Override
    public void bind(int sqlIndex, SQLiteStatement stmt) {
      stmt.bindLong(sqlIndex, val);
    }

    @Override
    public String asString() {
      return Long.toString(val);
    }
  }

  static class BoolBinder implements Binder {
    private boolean val;

    public BoolBinder(boolean val) {
      this.val = val;
    }

    @Override
    public void bind(int sqlIndex, PreparedStatement stmt) throws SQLException {
      // JDBC receives a real boolean, while the SQLite path below and asString both use 1 and 0.
      stmt.setBoolean(sqlIndex, val);
    }

    @Override
    public String asString() {
      return val ? "1" : "0";
    }

    @Override
    public void bind(int sqlIndex, SQLiteStatement stmt) {
      stmt.bindLong(sqlIndex, val ? 1 : 0);
    }
  }

  static class BytesBinder implements Binder {
    private byte[] val;

    public BytesBinder(byte[] val) {
      this.val = val;
    }

    @Override
    public void bind(int sqlIndex, PreparedStatement stmt) throws SQLException {
      stmt.setBytes(sqlIndex, val);
    }

    @Override
    public String asString() {
      // The bytes are decoded as UTF-8 text, so binary data that is not valid UTF-8 does not come
      // back as the same bytes.
      return new String(val, Charset.forName("UTF-8"));
    }

    @Override
    public void bind(int sqlIndex, SQLiteStatement stmt) {
      stmt.bindBlob(sqlIndex, val);
    }
  }

}
