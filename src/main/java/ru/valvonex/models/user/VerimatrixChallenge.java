/*
 * Carries challenge parameters (size, count, seed, signature, expiry and an id) mapped through
 * their @Value keys. The custom hooks handle only the xored flag. read takes it as a boolean.
 * write emits it as an int only outside all-fields mode.
 */
package ru.valvonex.models.user;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class VerimatrixChallenge extends BaseValue implements CustomJsonable {

    private static final String SIZE = "size";
    private static final String COUNT = "count";
    private static final String SEED = "seed";
    private static final String SIGN = "sign";
    private static final String VALID_THRU = "valid_thru";
    private static final String VERIMATRIX_ID = "verimatrix_id";
    private static final String XORED = "xored";

    @Value(jsonKey = SIZE)
    public int size;

    @Value(jsonKey = COUNT)
    public int count;

    @Value(jsonKey = SEED)
    public String seed;

    @Value(jsonKey = SIGN)
    public String sign;

    @Value
    public boolean xored;

    @Value(jsonKey = VALID_THRU)
    public long valid_thru;

    @Value(jsonKey = VERIMATRIX_ID)
    public String verimatrix_id;

    @Override
    public void read(final JsonableReader jr) throws IOException {
        // Reads "xored" as a boolean, whereas write emits the same key as 1 or 0.
        xored = jr.readBoolean(XORED);
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        // Writes nothing in all-fields mode; otherwise true becomes 1 and false becomes 0.
        if (!jw.AllFields) {
            jw.writeInt(XORED, xored ? 1 : 0);
        }
    }

    @Override
    public String toString() {
        // One "key:value" line per field, with no trailing newline.
        return "size:" + this.size + "\n" +
                "count:" + this.count + "\n" +
                "seed:" + this.seed + "\n" +
                "sign:" + this.sign + "\n" +
                "xored:" + this.xored + "\n" +
                "valid_thru:" + this.valid_thru + "\n" +
                "verimatrix_id:" + this.verimatrix_id;
    }
}
