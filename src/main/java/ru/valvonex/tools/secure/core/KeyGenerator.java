package ru.valvonex.tools.secure.core;

import java.io.IOException;
import java.security.GeneralSecurityException;

/** Supplies the secret (Base64 text) the obscured preferences are encrypted with. */
public interface KeyGenerator {
    boolean isHardwareBacked();

    String loadOrGenerateKeys() throws GeneralSecurityException, IOException;
}
