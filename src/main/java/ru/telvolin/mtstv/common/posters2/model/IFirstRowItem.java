/*
 * Adds no members to IDoubleRowItem; it exists only as a distinct type.
 */
package ru.telvolin.mtstv.common.posters2.model;

public interface IFirstRowItem extends IDoubleRowItem{}
