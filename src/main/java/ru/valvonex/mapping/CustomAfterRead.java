package ru.valvonex.mapping;

/** A value told once all its fields are read (from JSON or bytes). */
public interface CustomAfterRead {

    void afterRead();
}
