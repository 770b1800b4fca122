/*
 * Lists the VAST error codes, plus app-specific codes from 3001 up, and sends each error's
 * tracking pixels. Each URL must start with "http" (any case) and is logged. Its macros are then
 * expanded by UrlMacroTransformer, [ERRORCODE] is replaced with the entry's code, and the result
 * goes to the shared sender. If no sender is set, nothing is sent.
 */
package ru.valvonex.adv

import ru.valvonex.logging.L
import ru.valvonex.models.adv.Adv
import ru.valvonex.models.adv.IVastError

/**
 * The desc constructor parameter is copied into the desc property by the init block.
 */
enum class VastError(val code: Int, desc: String) : IVastError
{
    E_100(100, "XML parsing error"),
    E_101(101, "VAST schema validation error"),
    E_102(102, "VAST version of response not supported"),
    E_200(200, "Trafficking error. Media player received an Ad type that it was not expecting and/or cannot play"),
    E_201(201, "Media player expecting different linearity"),
    E_202(202, "Media player expecting different duration."),
    E_203(203, "Media player expecting different size."),
    E_206(206, "Max adv count in block limit reached"),
    E_300(300, "General Wrapper error."),
    E_301(301, "Timeout of VAST URI provided in Wrapper element, or of VAST URI provided in a subsequent  Wrapper element. (URI was either unavailable or reached a timeout as defined by the media player.)"),
    E_302(302, "Wrapper limit reached, as defined by the media player. Too many Wrapper responses have been received with no InLine response."),
    E_303_EMPTY_VAST(303, "No VAST response after one or more Wrappers."),
    E_303_EMPTY_AD(303, "No VAST response after one or more Wrappers."),
    E_304(304, "InLine response returned ad unit that failed to result in ad display within defined time limit."),
    E_400(400, "General Linear error. Media player is unable to display the Linear Ad."),
    E_401(401, "File not found. Unable to find Linear/MediaFile from URI."),
    E_402(402, "Timeout of MediaFile URI."),
    E_403(403, "Couldn\u2019t find MediaFile that is supported by this media player, based on the attributes of the MediaFile element."),
    E_405(405, "Problem displaying MediaFile. Media player found a MediaFile with supported type but couldn\u2019t  display it. MediaFile may include: unsupported codecs, different MIME type than MediaFile@type, unsupported delivery method, etc."),
    E_900(900, "Undefined Error."),
    E_3001(3001, "Adv block timeout reached."),
    E_3002(3002, "Adv reload attempt limit exceeded."),
    E_3003(3003, "Disable adv button clicked."),
    E_3005(3005, "Adv load interrupted."),
    E_3008(3008, "Adv clickThrough scheme can't handle in app");

    val desc: String

    override fun getErrorCode(): Int = code

    override fun getDescription(): String = desc

    // Name and description are joined with no separator, e.g. "E_100XML parsing error".
    override fun toString(): String = name + desc

    interface Sender
    {
        fun send(urlPixel: String?)
    }

    // A null or non-http URL is logged and dropped.
    private fun sendToServer(url: String?)
    {
        val isUrlValid = url != null && url.startsWith("http", true)
        L.l5(this, isUrlValid, url)
        if (isUrlValid)
        {
            sender?.send(applyCodeToUrl(url))
        }
    }

    // Null pixel entries are filtered out before each URL is sent.
    override fun sendToServer(adv: Adv?)
    {
        if (adv != null)
        {
            sendToServer(adv.errorPixels?.filterNotNull()?.toTypedArray())
        }
    }

    override fun sendToServer(urls: Array<String>?)
    {
        if (urls != null)
        {
            for (url in urls)
            {
                sendToServer(url)
            }
        }
    }

    private fun applyCodeToUrl(url: String?): String? = UrlMacroTransformer(null).transform(url)?.replace(ERROR_CODE, code.toString(), true)

    init
    {
        this.desc = desc
    }

    companion object
    {
        private const val ERROR_CODE = "[ERRORCODE]"
        // Shared by every entry; it must be assigned before errors are sent, or the pixels are
        // dropped.
        var sender: Sender? = null
    }
}
