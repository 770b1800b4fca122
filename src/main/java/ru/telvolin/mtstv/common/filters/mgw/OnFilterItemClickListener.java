/*
 * Declares an interface with no methods, so implementers provide nothing.
 */
package ru.telvolin.mtstv.common.filters.mgw;

public interface OnFilterItemClickListener {
}
