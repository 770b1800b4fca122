package ru.telvolin.mtstv.remoteresources.api;

/**
 * Declares no members, so it acts purely as a type to depend on.
 */
public interface ResourcesDelegate {
}
