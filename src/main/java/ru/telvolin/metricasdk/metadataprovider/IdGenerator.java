package ru.telvolin.metricasdk.metadataprovider;

public interface IdGenerator {
    /**
     * Returns a new id as a String and is the interface's only method.
     */
    String generate();
}
