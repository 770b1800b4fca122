package ru.telvolin.mtstv.resources;

/**
 * Has no members, so implementations need provide nothing to satisfy it.
 */
public interface StringProvider {
}
