/*
 * Verimatrix login, merge, token and registration requests, sent through one shared Retrofit
 * AuthVerimatrixApi service. Login, merge and token are single requests. Registration is a
 * two-step chain: registerVerimatrix fetches a challenge for the login, then onChallengeResult
 * takes the challenge's seed on the computation scheduler, switches to the io scheduler and posts
 * every challenge field back with the seed and password. If no challenge arrives, the chain emits
 * a ServerAnswerError instead of making the second request.
 */
package ru.valvonex.mapi.requester;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapi.RxUtils;
import ru.valvonex.mapi.request.MapiRetrofitPostRequest;
import ru.valvonex.mapi.request.MapiRetrofitRequest;
import ru.valvonex.mapi.request.MapiRetrofitSimplePostRequest;
import ru.valvonex.mapi.result.RequestResult;
import ru.valvonex.mapi.result.error.ServerAnswerError;
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator;
import ru.valvonex.mapi.retrofit.params.CustomParams;
import ru.valvonex.mapi.retrofit.params.ParamSetter;
import ru.valvonex.mapi.retrofit.service.AuthVerimatrixApi;
import ru.valvonex.models.Merge;
import ru.valvonex.models.user.VerimatrixChallenge;
import ru.valvonex.models.user.VerimatrixChallengeResult;
import ru.valvonex.models.user.VerimatrixToken;
import ru.valvonex.models.user.VerimatrixUser;

public class RequesterAuthVerimatrix {

    /**
     * Created once at class load and shared by every request in this class.
     */
    private static final AuthVerimatrixApi AUTH_VERIMATRIX_API = RetrofitServiceGenerator.createRetrofitService(AuthVerimatrixApi.class);

    /**
     * Used as the flatMap body of registerVerimatrix, so the second request only starts once the
     * challenge request emits.
     */
    private static ObservableSource onChallengeResult(final int appVersion,
                                                      final String password,
                                                      final RequestResult<VerimatrixChallenge> result) {
        Observable observable;
        if (result.notEmpty()) {
            // Only one challenge is emitted, so the Integer.MAX_VALUE concurrency in flatMap
            // allows it to be posted without waiting on anything else. The map to the seed runs on
            // the computation scheduler, and the follow-up request is subscribed from the io
            // scheduler.
            observable = Observable.just(result.get()).observeOn(RxUtils.computation())
                    .map(challenge -> challenge.seed)
                    .observeOn(RxUtils.io())
                    .flatMap((String seed) -> postChallengeResult(appVersion, result, password, seed), Integer.MAX_VALUE);
        } else {
            // If the result is already a ServerAnswerError, its error container is reused so the
            // caller sees the server's error. Any other empty result gets a new container with the
            // message "no challenge".
            observable = Observable.just(new ServerAnswerError<>(result instanceof ServerAnswerError ? ((ServerAnswerError) result).getErrorContainer() : new RequestRetrier.MapiErrorContainer("no challenge")));
        }
        return observable;
    }

    /**
     * The seed passed in is the one mapped from result.get() in onChallengeResult, so the post
     * receives challenge.seed both as a challenge field and as the separate seed argument.
     */
    private static ObservableSource postChallengeResult(final int appVersion,
                                                        final RequestResult<VerimatrixChallenge> result,
                                                        final String password,
                                                        final String seed) {
        return registerVerimatrixChallengePost(appVersion, result.get(), seed, password);
    }

    /**
     * Sends only the app version and partner id as extra parameters, without the user AB bucket
     * that mergeVerimatrix adds.
     */
    public static Observable loginVerimatrix(int appVersion, String login, String password) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitRequest<>(
                        AUTH_VERIMATRIX_API.loginVerimatrix(login, password,
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.PartnerIdSetter.INSTANCE)),
                        null,
                        VerimatrixUser.class),
                false
        );
    }

    /**
     * Uses the same session pair and parameter set as RequesterAuth.merge, but calls the
     * Verimatrix service.
     */
    public static Observable mergeVerimatrix(int appVersion, Merge merge) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitSimplePostRequest(
                        AUTH_VERIMATRIX_API.merge(merge.getSession(),
                                merge.getRightSession(),
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.UserAbBucketSetter.INSTANCE,
                                        ParamSetter.PartnerIdSetter.INSTANCE))
                ),
                false
        );
    }

    public static Observable registerVerimatrix(int appVersion, String login, String password) {
        // The cast is needed because registerVerimatrixChallengeGet returns a raw Observable.
        return registerVerimatrixChallengeGet(appVersion, login).flatMap(
                result -> onChallengeResult(appVersion, password, (RequestResult<VerimatrixChallenge>) result)
        );
    }

    /**
     * Fetches the challenge that starts registration. Only registerVerimatrix calls it.
     */
    private static Observable registerVerimatrixChallengeGet(int appVersion, String login) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitRequest<>(
                        AUTH_VERIMATRIX_API.getChallengeVerimatrixRegister(login,
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.PartnerIdSetter.INSTANCE)),
                        null,
                        VerimatrixChallenge.class),
                false
        );
    }

    private static Observable registerVerimatrixChallengePost(int appVersion, VerimatrixChallenge challenge, String seed, String password) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_VERIMATRIX_API.registerVerimatrixChallenge(challenge.verimatrix_id,
                                challenge.seed, challenge.size, challenge.count, challenge.valid_thru, challenge.xored ? 1 : 0, challenge.sign,
                                seed, password,
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.PartnerIdSetter.INSTANCE)),
                        VerimatrixChallengeResult.class),
                false
        );
    }

    /**
     * Takes no user arguments. Only the app version and partner id accompany the request.
     */
    public static Observable requestVerimatrixToken(int appVersion) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_VERIMATRIX_API.registerVerimatrixToken(new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.PartnerIdSetter.INSTANCE)),
                        VerimatrixToken.class),
                false
        );
    }
}
