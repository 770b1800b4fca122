package ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.providers

import android.util.Base64
import kotlinx.coroutines.rx2.await
import org.json.JSONObject
import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.providers.WebSSOIdProvider

/** Asks the TV house for the WebSSO id token once and keeps it until [clear]. */
class WebSSOIdProviderImpl(private val tokensRepo: WebSsoTvhTokensRepo) : WebSSOIdProvider {

    @Volatile
    var token: String? = null

    override suspend fun getIdToken(): String =
        token ?: tokensRepo.getWebSSOIdToken().await().also { token = it }

    /** The "sub" claim of the id token (a JWT); empty before the token is known. */
    override fun getSubscriberId(): String = token?.let { jwt ->
        runCatching {
            val payload = jwt.split('.')[1]
            JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))).optString("sub")
        }.getOrNull()
    }.orEmpty()

    override fun clear() {
        token = null
    }
}
