/*
 * An empty abstract base class; subclasses inherit nothing from it.
 */
package ru.elsavo.common_api.dom;

public abstract class UseCase {}
