/*
 * Enumerates request parameters a RequestBuilder can receive, pairing each wire name with a
 * ParameterHandler that writes values of one shape. The exec, execNullable and execFlag overloads
 * choose a handler interface by argument type and cast to it. The constant's handler must
 * therefore implement the interface the chosen overload casts to, or the call throws
 * ClassCastException.
 */
package ru.valvonex.mapi;

import ru.valvonex.mapi.handler.ParameterHandler;
import ru.valvonex.mapi.handler.base.ArrayReferenceHandler;
import ru.valvonex.mapi.handler.base.PrimitivesHandler;
import ru.valvonex.mapi.handler.base.ReferencesHandler;
import ru.valvonex.mapi.handler.primitives.PrimitivesHandlerImpl;
import ru.valvonex.mapi.handler.reference.ArrayEnumHandler;
import ru.valvonex.mapi.handler.reference.StringHandler;
import ru.valvonex.model.api.RequestBuilder;

public enum IviHttpParams {
    FIELDS("fields", new StringHandler()),
    CATEGORY("category", new PrimitivesHandlerImpl()),
    PAID_TYPE("paid_type", new ArrayEnumHandler()),
    EXCLUDE_PAID_TYPE("exclude_paid_type", new ArrayEnumHandler()),
    GENDER("gender", new PrimitivesHandlerImpl()),
    LOCALIZATION_ID("localization", new PrimitivesHandlerImpl()),
    SORT("sort", new StringHandler()),


    // external filters:
    COUNTRY("country", new PrimitivesHandlerImpl()),
    GENRE("genre", new PrimitivesHandlerImpl()),
    YEAR_FROM("year_from", new PrimitivesHandlerImpl()),
    YEAR_TO("year_to", new PrimitivesHandlerImpl()),
    ALLOW_DOWNLOAD("allow_download", new PrimitivesHandlerImpl()),

    // internal filters:
    EXTEND_LOCALIZATION("has_localization", new PrimitivesHandlerImpl()),
    ALLOW_SUBTITLES("has_subtitles", new PrimitivesHandlerImpl()),
    LANGUAGE("language", new PrimitivesHandlerImpl()),

    /////////////// controls
    SHOW_FILTER("show_filters", new PrimitivesHandlerImpl()),

    HAS_5_1("has_5_1", new PrimitivesHandlerImpl()),
    UHD_AVAILABLE("uhd_available", new PrimitivesHandlerImpl()),

    IVI_RATING("ivi_rating_10_gte", new PrimitivesHandlerImpl()),

    COLLECTION_ID("collection_id", new PrimitivesHandlerImpl());

    /**
     * The parameter name as sent in the request, separate from the constant's own name(); for
     * example, LOCALIZATION_ID is sent as localization.
     */
    public final String name;
    public final ParameterHandler handler;

    IviHttpParams(final String name, final ParameterHandler handler) {
        this.name = name;
        this.handler = handler;
    }

    public void exec(final RequestBuilder builder, final int value) {
        ((PrimitivesHandler) handler).handle(builder, name, value);
    }

    public void execNullable(final RequestBuilder builder, final int value) {
        ((PrimitivesHandler) handler).handleNullable(builder, name, value);
    }

    /**
     * Overload choice follows Java's specificity rules: an int argument picks the int overload
     * without boxing, an int[] picks the int[] one, an object array picks the T[] one, and any
     * other object comes here and needs a ReferencesHandler.
     */
    public <T> void exec(final RequestBuilder builder, final T value) {
        ((ReferencesHandler) handler).handle(builder, name, value);
    }

    public void execNullable(final RequestBuilder builder, final int[] values) {
        ((PrimitivesHandler) handler).handleNullable(builder, name, values);
    }

    public void exec(final RequestBuilder builder, final int[] values) {
        ((PrimitivesHandler) handler).handle(builder, name, values);
    }

    public <T> void exec(final RequestBuilder builder, final T[] values) {
        ((ArrayReferenceHandler) handler).handle(builder, name, values);
    }

    /**
     * Sends 1 or 0, but writes false only when required is set. For example, (false, false) writes
     * nothing, (false, true) writes 0, and (true, either) writes 1.
     */
    public void execFlag(final RequestBuilder builder, boolean value, boolean required) {
        if (required || value) {
            ((PrimitivesHandler) handler).handle(builder, name, value ? 1 : 0);
        }
    }
}
