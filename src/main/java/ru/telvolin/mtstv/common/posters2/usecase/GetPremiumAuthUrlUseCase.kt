package ru.telvolin.mtstv.common.posters2.usecase

import android.net.Uri
import io.reactivex.Single
import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo

/** The premium page address signed in with the account's WebSSO id token (shown as a QR code). */
class GetPremiumAuthUrlUseCase(private val tokensRepo: WebSsoTvhTokensRepo) {

    operator fun invoke(url: String): Single<PremiumAuthUrl> =
        tokensRepo.getWebSSOIdToken().map { idToken ->
            PremiumAuthUrl(Uri.parse(url).buildUpon().appendQueryParameter("id_token_hint", idToken).build().toString())
        }

    data class PremiumAuthUrl(val value: String)
}
