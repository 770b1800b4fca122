/*
 * Holds one set of signing key material, with each input decoded from hex: the main key bytes, two
 * further byte arrays, and a Blowfish SecretKeySpec built from the main key bytes.
 */
package ru.valvonex.tools;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

import ru.valvonex.utils.Assert;
import ru.valvonex.utils.HexUtils;

public class RequestSignatureKeys {
    private static final String KEY_SPEC_ALGORITHM = "Blowfish";

    public final byte[] key;
    public final byte[] k1;
    public final byte[] k2;
    public final Key keySpec;

    /**
     * Each argument is passed to Assert.assertNotNull before it is decoded with HexUtils.toBytes.
     */
    public RequestSignatureKeys(final String key, final String keyPart1, final String keyPart2) {
        Assert.assertNotNull(key);
        Assert.assertNotNull(keyPart1);
        Assert.assertNotNull(keyPart2);

        this.key = HexUtils.toBytes(key);
        this.k1 = HexUtils.toBytes(keyPart1);
        this.k2 = HexUtils.toBytes(keyPart2);
        this.keySpec = new SecretKeySpec(this.key, KEY_SPEC_ALGORITHM);
    }
}
