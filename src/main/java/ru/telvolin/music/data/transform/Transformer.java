package ru.telvolin.music.data.transform;

/**
 * Interface to transform one type to another
 * @param <IN> - type to transform
 * @param <OUT> - target type
 */
public interface Transformer<IN, OUT> {

    /**
     * Maps one input to one output.
     */
    OUT transform (IN input);
}
