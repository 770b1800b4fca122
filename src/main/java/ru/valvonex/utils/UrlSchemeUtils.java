package ru.valvonex.utils;

import android.net.Uri;

import java.util.List;

import ru.valvonex.modelutils.BuildConfig;

/** Checks on deep links: the app's own scheme, the service's web hosts, and their id parameters. */
public final class UrlSchemeUtils {

    private static final String[] IVI_HOSTS = {"valvonex.ru", "tivision.ru", "tivision.com", "tivision.tv"};

    private UrlSchemeUtils() {
    }

    /** Whether the link uses the app's own URL scheme. */
    public static boolean isAppUrlScheme(Uri uri) {
        return uri != null && BuildConfig.URL_SCHEME_APP.equalsIgnoreCase(uri.getScheme());
    }

    /** Whether the link is an app-scheme link. */
    public static boolean isIviScheme(String link) {
        return link != null && isAppUrlScheme(Uri.parse(link));
    }

    /** Whether the host is one of the service's web hosts or their subdomains. */
    public static boolean hasValidIviHost(String host) {
        if (host == null) return false;
        final String h = host.toLowerCase();
        for (String known : IVI_HOSTS) {
            if (h.equals(known) || h.endsWith("." + known)) return true;
        }
        return false;
    }

    /** Content links name the content kind as authority: movie, compilation or a web host, followed by its id. */
    public static boolean isSchemeContentOpen(String authority, List<String> paths) {
        return ("movie".equalsIgnoreCase(authority) || "compilation".equalsIgnoreCase(authority)
                || hasValidIviHost(authority)) && isValidOneArgParams(paths);
    }

    /** Exactly one non-empty parameter. */
    public static boolean isValidOneArgParams(List<String> params) {
        return params != null && params.size() == 1 && StringUtils.nonBlank(params.get(0));
    }

    /** The single parameter: a numeric id or a human-readable url part. */
    public static String getIdOrHruParam(List<String> params) {
        return isValidOneArgParams(params) ? params.get(0).trim() : null;
    }

    /** The single parameter as an id, -1 when it is not a number. */
    public static int getIdIntParam(List<String> params) {
        return ParseUtils.tryParseInt(getIdOrHruParam(params), -1);
    }
}
