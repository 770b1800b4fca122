package ru.valvonex.mapping.value;

/** An enum sent as a server token; unknown tokens read as {@link #getDefault()}. */
public interface TokenizedEnum<E> {

    String getToken();

    /** The value unknown tokens read as; null when the enum has none. */
    default E getDefault() {
        return null;
    }
}
