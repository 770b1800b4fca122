/*
 * Common fields of a VOD item: identifiers, title and series flag, plus a settable shelf id and a
 * nullable shelf name.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.common;

public interface VodCommonModel {

    java.lang.String getGid();

    java.lang.String getVodId();

    java.lang.String getShelfId();

    void setShelfId(java.lang.String p0);

    java.lang.String getTitle();

    boolean isSeries();

    void setShelfName(@org.jetbrains.annotations.Nullable()
    java.lang.String p0);
}
