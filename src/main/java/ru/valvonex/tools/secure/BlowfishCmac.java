package ru.valvonex.tools.secure;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

import ru.valvonex.tools.RequestSignatureKeys;

/**
 * Request signing: CMAC (NIST SP 800-38B) over Blowfish with the key and the two subkeys that
 * {@link RequestSignatureKeys} carries. No keys are built in.
 */
public final class BlowfishCmac {

    private static final int BLOCK_SIZE = 8;

    private BlowfishCmac() {
    }

    /** The 8-byte CMAC of the message. */
    public static byte[] calculateHash(byte[] message, RequestSignatureKeys keys) {
        try {
            final Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keys.keySpec);
            final int blocks = Math.max(1, (message.length + BLOCK_SIZE - 1) / BLOCK_SIZE);
            final boolean complete = message.length > 0 && message.length % BLOCK_SIZE == 0;
            byte[] state = new byte[BLOCK_SIZE];
            final byte[] block = new byte[BLOCK_SIZE];
            for (int b = 0; b < blocks; b++) {
                final int offset = b * BLOCK_SIZE;
                if (b < blocks - 1) {
                    System.arraycopy(message, offset, block, 0, BLOCK_SIZE);
                } else {
                    // The last block is XORed with K1 when complete, else padded (0x80, 0 ...) and XORed with K2.
                    final int rest = message.length - offset;
                    for (int i = 0; i < BLOCK_SIZE; i++) {
                        block[i] = i < rest ? message[offset + i] : (byte) (i == rest ? 0x80 : 0);
                    }
                    final byte[] subkey = complete ? keys.k1 : keys.k2;
                    for (int i = 0; i < BLOCK_SIZE; i++) block[i] ^= subkey[i];
                }
                for (int i = 0; i < BLOCK_SIZE; i++) block[i] ^= state[i];
                state = cipher.doFinal(block);
            }
            return state;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Blowfish is unavailable", e);
        }
    }
}
