/*
 * Holds a lookup of bank records and payment-system-type records, each keyed by the string under
 * which it appeared in JSON. read fills both maps from the "banks" and "types" objects. The
 * getters then answer by id or report counts, and no other method here changes the maps.
 */
package ru.valvonex.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

@Value
public class BankCatalog extends BaseValue implements CustomJsonable {

    private static final String BANKS = "banks";
    private static final String TYPES = "types";

    /**
     * Filled only by read, with JSON field names as keys; a second read overwrites same-named
     * entries and keeps the others.
     */
    private final Map<String, BankInfo> mBanks;
    private final Map<String, PaymentSystemType> mTypes;

    public BankCatalog() {
        mBanks = new HashMap<>();
        mTypes = new HashMap<>();
    }

    public int getBankCount() {
        return mBanks.size();
    }

    /**
     * Returns null when the id was absent from the "banks" object or read has not run.
     */
    public BankInfo getBankInfo(String bankId) {
        return mBanks.get(bankId);
    }

    public PaymentSystemType getPaymentSystemType(String psId) {
        return mTypes.get(psId);
    }

    public int getPsTypesCount() {
        return mTypes.size();
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        //not implemented
    }

    @Override
    public void read(JsonableReader jr) throws IOException {

        // Each field of the "banks" object is turned back into a JSON string and parsed as a
        // BankInfo, so {"banks":{"b1":{...}}} yields key "b1"; a missing section leaves the map as
        // it was.
        if (jr.contains(BANKS)) {
            final JsonNode banks = jr.getData().get(BANKS);
            final Iterator<Map.Entry<String, JsonNode>> it = banks.fields();
            while (it.hasNext()) {
                final Map.Entry<String, JsonNode> entry = it.next();
                final String key = entry.getKey();
                final BankInfo bankInfo = JacksonJsoner.read(entry.getValue().toString(), BankInfo.class);
                mBanks.put(key, bankInfo);
            }
        }

        // Same per-field parse for the "types" object, producing PaymentSystemType values.
        if (jr.contains(TYPES)) {
            final JsonNode types = jr.getData().get(TYPES);
            final Iterator<Map.Entry<String, JsonNode>> it = types.fields();
            while (it.hasNext()) {
                final Map.Entry<String, JsonNode> entry = it.next();
                final String key = entry.getKey();
                final PaymentSystemType paymentSystem = JacksonJsoner.read(entry.getValue().toString(), PaymentSystemType.class);
                mTypes.put(key, paymentSystem);
            }
        }

    }
}
