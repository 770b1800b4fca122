package ru.valvonex.mapping.value;

/** An enum sent as a server token; unknown tokens read as {@link #getDefault()}. */
public interface TokenizedEnum<E> {

    String getToken();

    E getDefault();
}
