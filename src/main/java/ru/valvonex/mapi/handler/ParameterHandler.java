package ru.valvonex.mapi.handler;

/**
 * Writes one request parameter into a RequestBuilder. The kind of value a handler takes is given
 * by the sub-interface it implements (PrimitivesHandler, ReferencesHandler, ArrayReferenceHandler).
 */
public interface ParameterHandler {
}
