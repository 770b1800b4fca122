/*
 * Plain mapped value holding a token with its expiry, a binding flag, a base endpoint and a
 * numeric result code, each field bound to its JSON key through @Value. toString lists all five
 * fields, including the token itself.
 */
package ru.valvonex.models.domru;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class DomRuToken extends BaseValue {
    private static final String TOKEN = "token";
    @Value(jsonKey = TOKEN)
    public String token;

    private static final String EXPIRES = "expires";
    @Value(jsonKey = EXPIRES)
    public long expires;

    private static final String IS_BOUND = "is_bound";
    @Value(jsonKey = IS_BOUND)
    public boolean is_bound;

    private static final String BASE_ENDPOINT = "base_endpoint";
    @Value(jsonKey = BASE_ENDPOINT)
    public String base_endpoint;

    private static final String RESULT = "result";
    @Value(jsonKey = RESULT)
    public int result;

    @Override
    public String toString() {
        return "DomRuToken{" +
                "is_bound=" + is_bound +
                ", token='" + token + '\'' +
                ", expires=" + expires +
                ", base_endpoint='" + base_endpoint + '\'' +
                ", result=" + result +
                '}';
    }
}
