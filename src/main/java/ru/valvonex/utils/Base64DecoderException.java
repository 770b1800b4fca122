package ru.valvonex.utils;

/** The text given to Base64.decode is not valid Base64. */
public class Base64DecoderException extends Exception {
    public Base64DecoderException(String message) {
        super(message);
    }
}
