/*
 * An ApiException that carries the request error container plus an isPivi flag.
 */
package ru.valvonex.mapi.exception

import ru.valvonex.mapi.RequestRetrier

class CaptchaException(errorContainer: RequestRetrier.MapiErrorContainer, val isPivi: Boolean)
	: ApiException(errorContainer)
