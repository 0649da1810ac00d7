/*
 * Model pairing a string name with a byte array value. The two-argument constructor chains to the
 * empty one and then sets both, and FACTORY yields blank rows.
 */
package nl.dorritro.profiles.db.models;

import nl.dorritro.db2.Model;

public class StringRow extends Model {
    public static final Factory<StringRow> FACTORY = new Factory<StringRow>() {
        @Override
        public StringRow createInstance() {
            return new StringRow();
        }
    };

    private StringProperty prop = createString("prop");
    private BytesProperty value = createBytes("value");

    public StringRow(){}
    public StringRow(String prop, byte[] value){
        this();
        this.prop.set(prop);
        this.value.set(value);
    }
}
