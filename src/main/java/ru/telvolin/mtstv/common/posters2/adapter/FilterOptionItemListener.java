package ru.telvolin.mtstv.common.posters2.adapter;

/**
 * Declares no members, so implementers owe no callbacks.
 */
public interface FilterOptionItemListener {
}
