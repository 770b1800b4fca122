/*
 * Wraps each billing endpoint of a Retrofit service in a static method that returns a raw RxJava
 * Observable of request results. Each public method builds a Call on the shared BILLING_API proxy
 * with DefaultParams made from the session, then passes it to IviHttpRequester or Requester,
 * usually wrapped in a request object naming the model class to parse. Product-option lookups are
 * also piped through processProductOption or processProductOptions. When the develop flag
 * disabling Google Play billing is on, these strip Android payment options from successful results
 * in place, before subscribers see them.
 */
package ru.valvonex.mapi.requester;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.Call;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapi.request.MapiRetrofitArrayRequest;
import ru.valvonex.mapi.request.MapiRetrofitPostRequest;
import ru.valvonex.mapi.request.MapiRetrofitRequest;
import ru.valvonex.mapi.result.RequestResult;
import ru.valvonex.mapi.result.SuccessResult;
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator;
import ru.valvonex.mapi.retrofit.params.DefaultParams;
import ru.valvonex.mapi.retrofit.service.BillingApi;
import ru.valvonex.models.BankCatalog;
import ru.valvonex.models.BaseSuccessResult;
import ru.valvonex.models.RedirectUrl;
import ru.valvonex.models.billing.BillingCredits;
import ru.valvonex.models.billing.BillingPurchase;
import ru.valvonex.models.billing.BillingStatus;
import ru.valvonex.models.billing.ExistTransaction;
import ru.valvonex.models.billing.IviCertificate;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.PaymentOption;
import ru.valvonex.models.billing.PaymentSystemAccount;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.PsKey;
import ru.valvonex.models.billing.PurchaseItem;
import ru.valvonex.models.billing.PurchaseOption;
import ru.valvonex.models.billing.referralprogram.ReferralProgramState;
import ru.valvonex.models.billing.subscription.SubscriptionsInfo;
import ru.valvonex.models.user.Balance;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.StringUtils;

public class BillingRequester {

    /**
     * Created once at class load and shared by every request method; each endpoint method below
     * only builds a Call on it and leaves executing it to the requester classes.
     */
    public static final BillingApi BILLING_API = RetrofitServiceGenerator.createRetrofitService(BillingApi.class);


    /**
     * Mutates the given ProductOptions in place: each purchase option's payment_options array is
     * replaced by the result of ArrayUtils.filter with isNotAndroidOption. For example, options
     * with ps_key ANDROID and one other key end up holding just the other one. A null
     * purchase_options list is left untouched.
     */
    private static void filterPaymentOptions(ProductOptions item) {
        if (item.purchase_options != null) {
            for (PurchaseOption purchaseOption : item.purchase_options) {
                purchaseOption.payment_options = ArrayUtils.filter(purchaseOption.payment_options, BillingRequester::isNotAndroidOption);
            }
        }
    }

    /**
     * Compares enum identity, so an option whose ps_key is null counts as not Android and is kept.
     */
    private static boolean isNotAndroidOption(PaymentOption option) {
        return option.ps_key != PsKey.ANDROID;
    }

    /**
     * Decides which caller entries go into the purchase body: a key equal to "sign" or starting
     * with an underscore passes, so keys "sign", "_amount" and "amount" keep the first two. The
     * nonBlank check runs first, so equals and startsWith only run on keys it accepts.
     */
    private static boolean isPaymentParamForCard(Map.Entry<String, String> p) {
        return StringUtils.nonBlank(p.getKey()) && (p.getKey().equals("sign") || p.getKey().startsWith("_"));
    }

    /**
     * Applies the same key rule as isPaymentParamForCard to the parameters forwarded with a Google
     * Play purchase.
     */
    private static boolean isPaymentParamForGooglePlay(Map.Entry<String, String> p) {
        return StringUtils.nonBlank(p.getKey()) && (p.getKey().equals("sign") || p.getKey().startsWith("_"));
    }

    /**
     * Attaches applyPurchaseFilter as a doOnNext side effect, so each emitted result is filtered
     * before downstream observers receive it; an exception thrown by the filter ends the stream
     * with an error. Used for endpoints that return a single ProductOptions.
     */
    private static Observable processProductOption(Observable<RequestResult> requestResultObservable) {
        return requestResultObservable.doOnNext(BillingRequester::applyPurchaseFilter);
    }

    /**
     * Array counterpart of processProductOption, used only by getContentOptionsMulti.
     */
    private static Observable processProductOptions(Observable<RequestResult> requestResultObservable) {
        return requestResultObservable.doOnNext(BillingRequester::applyPurchaseFilterToAll);
    }

    /**
     * Does nothing unless the develop option disabling Google Play billing is set and the result
     * is a SuccessResult. Then the payload is cast to ProductOptions, so a success carrying
     * another type would throw ClassCastException and error the stream. A null payload is skipped.
     */
    private static void applyPurchaseFilter(RequestResult result) throws Throwable {
        if (GeneralConstants.DevelopOptions.sDisableGooglePlayBilling) {
            if (result instanceof SuccessResult) {
                final ProductOptions item = (ProductOptions) result.get();
                if (item != null) filterPaymentOptions(item);
            }
        }
    }

    /**
     * Under the same flag and success checks, filters every element of the ProductOptions array in
     * order.
     */
    private static void applyPurchaseFilterToAll(RequestResult result) throws Throwable {
        if (GeneralConstants.DevelopOptions.sDisableGooglePlayBilling) {
            if (result instanceof SuccessResult) {
                final ProductOptions[] arr = (ProductOptions[]) result.get();
                for (ProductOptions po : arr) {
                    filterPaymentOptions(po);
                }
            }
        }
    }


    /**
     * Posts the certificate code and parses the reply as an IviCertificate.
     */
    public static Observable activateCertificate(int session, CharSequence certificate) {
        return IviHttpRequester.getWithRx(new MapiRetrofitPostRequest(
                BILLING_API.activateCertificate(certificate, new DefaultParams(session)), IviCertificate.class));
    }

    /**
     * Posts the provider name to the addPsAccounts endpoint and parses the reply as a RedirectUrl.
     */
    public static Observable addPsAccount(int session, String provider) {
        return IviHttpRequester.getWithRx(new MapiRetrofitPostRequest(
                BILLING_API.addPsAccounts(provider, new DefaultParams(session)), RedirectUrl.class));
    }

    /**
     * The map is filtered with isPaymentParamForCard before sending, so only "sign" and
     * underscore-prefixed entries reach the body; the partner id from GeneralConstants is sent
     * alongside them on every call.
     */
    public static Observable buyByAccountOrCard(int session, Map<String, String> params) {
        Map<String, String> pmAccountBody = CollectionUtils.filterMapByEntry(params, BillingRequester::isPaymentParamForCard);
        return IviHttpRequester.getWithRx(new MapiRetrofitPostRequest(
                BILLING_API.buyByAccountCard(GeneralConstants.PARTNER_ID, pmAccountBody, new DefaultParams(session)), BillingPurchase.class));
    }

    /**
     * The Google Play data, signature and error strings travel as separate arguments, while the
     * caller's map is cut down by isPaymentParamForGooglePlay to its "sign" and
     * underscore-prefixed entries.
     */
    public static Observable buyByGooglePlay(int userSession, Map<String, String> params, String data, String signature, String error) {
        Map<String, String> pmAccountBody = CollectionUtils.filterMapByEntry(params, BillingRequester::isPaymentParamForGooglePlay);
        return IviHttpRequester.getWithRx(new MapiRetrofitPostRequest(
                BILLING_API.buyByGooglePlay(GeneralConstants.PARTNER_ID, data, signature, error, pmAccountBody, new DefaultParams(userSession)),
                BillingPurchase.class));
    }

    /**
     * Uses getWithRxNoCache, whereas cancelPreorder below uses getWithRx; both parse an
     * IviPurchase.
     */
    public static Observable cancelAutoprolong(int session, int purchase) {
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitPostRequest(
                BILLING_API.cancelAutoprolong(purchase, new DefaultParams(session)), IviPurchase.class));
    }

    public static Observable cancelPreorder(int session, int purchase) {
        return IviHttpRequester.getWithRx(new MapiRetrofitPostRequest(
                BILLING_API.cancelPreorder(purchase, new DefaultParams(session)), IviPurchase.class));
    }

    /**
     * Array request: the response is parsed as ExistTransaction elements rather than as one
     * object.
     */
    public static Observable checkExistTransactions(int session, String acceptedCards) {
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitArrayRequest(
                BILLING_API.checkExistTransactions(acceptedCards, new DefaultParams(session)), ExistTransaction.class));
    }

    /**
     * Goes straight to Requester.postRequestRx without a model class, so no typed result is named
     * here; sendStatement follows the same path.
     */
    public static Observable deactivatePsAccount(int session, long id) {
        return Requester.postRequestRx(BILLING_API.deactivatePsAccount(id, new DefaultParams(session)));
    }

    /**
     * Passes null as the second request argument, as do the other MapiRetrofitRequest GET wrappers
     * here; the result type is BankCatalog.
     */
    public static Observable getCardsInfo(int session) {
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitRequest(
                BILLING_API.getCardsInfo(new DefaultParams(session)), null, BankCatalog.class));
    }

    public static Observable getBillingResultCreditsRx(int sessions) {
        return Requester.getRequestRx(BILLING_API.getBillingResultCredits(new DefaultParams(sessions)), null, BillingCredits.class);
    }

    /**
     * The four literal 1 arguments are fixed values; only chooseAvailableContentType and
     * collectionId vary between calls. The single ProductOptions result passes through
     * processProductOption.
     */
    public static Observable getCollectionOptions(int session, int collectionId, boolean chooseAvailableContentType) {
        return processProductOption(IviHttpRequester.getWithRxNoCache(new MapiRetrofitRequest(BILLING_API.getCollectionOptions(
                chooseAvailableContentType,
                1,
                1,
                1,
                1,
                collectionId, new DefaultParams(session)), null, ProductOptions.class)));
    }

    public static Observable getCollectionPackageOptions(int session, int collectionId) {
        // The Requester.getRequestRx result is cast to a raw Observable so it can be handed to
        // processProductOption, which takes Observable<RequestResult>.
        return processProductOption((Observable) Requester.getRequestRx(BILLING_API.getCollectionPackageOptions(1, 1, collectionId, new DefaultParams(session)), null,
                ProductOptions.class));
    }

    public static Observable getContentOptions(int session, int contentId, boolean chooseAvailableContentType) {
        return processProductOption(IviHttpRequester.getWithRxNoCache(new MapiRetrofitRequest(BILLING_API.getContentOptions(
                chooseAvailableContentType,
                1,
                1,
                1,
                1,
                contentId, new DefaultParams(session)), null, ProductOptions.class)));
    }

    /**
     * Sends all content ids in one call and expects an array of ProductOptions, which
     * processProductOptions filters element by element.
     */
    public static Observable getContentOptionsMulti(int session, int[] contentId, boolean chooseAvailableContentType) {
        return processProductOptions(IviHttpRequester.getWithRxNoCache(new MapiRetrofitArrayRequest(BILLING_API.getContentOptionsMulti(
                contentId,
                1,
                chooseAvailableContentType, new DefaultParams(session)), null, ProductOptions.class)));
    }

    public static Observable getContentPackageOptions(int session, int packageId, boolean chooseAvailableContentType) {
        return processProductOption(IviHttpRequester.getWithRxNoCache(new MapiRetrofitRequest(BILLING_API.getContentPackageOptions(
                chooseAvailableContentType,
                1,
                1,
                packageId, new DefaultParams(session)), null, ProductOptions.class)));
    }

    public static Observable getCreditStatus(int session, int purchase) {
        return Requester.getRequestRx(BILLING_API.getCreditStatus(purchase, new DefaultParams(session)), null, BillingStatus.class);
    }

    public static Observable getPsAccounts(int session) {
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitArrayRequest(
                BILLING_API.getPsAccounts(new DefaultParams(session)), null, PaymentSystemAccount.class));
    }

    public static Observable getPurchases(int session, CharSequence products) {
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitArrayRequest(
                BILLING_API.getPurchases(products, new DefaultParams(session)), null, IviPurchase.class));
    }

    public static Observable getPurchasesCatalogue(int session) {
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitArrayRequest(
                BILLING_API.getPurchasesCatalogue(new DefaultParams(session)), null, PurchaseItem.class));
    }

    public static Observable getReferralProgramState(int session) {
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitRequest(
                BILLING_API.getReferralProgramState(new DefaultParams(session)), null, ReferralProgramState.class));
    }

    /**
     * Same shape as getContentOptions, with three fixed 1 values ahead of the season id.
     */
    public static Observable getSeasonOptions(int session, int seasonId, boolean chooseAvailableContentType) {
        return processProductOption(IviHttpRequester.getWithRxNoCache(new MapiRetrofitRequest(BILLING_API.getSeasonOptions(
                chooseAvailableContentType,
                1,
                1,
                1,
                seasonId, new DefaultParams(session)), null, ProductOptions.class)));
    }

    public static Observable getSubscriptionInfoRx(int session) {
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitRequest(
                BILLING_API.getSubscriptionInfo(new DefaultParams(session)), null, IviPurchase.class));
    }

    /**
     * Builds DefaultParams with false as the second argument, then puts the promocode under the
     * "session" key before the call is created from those params. All seven numeric arguments are
     * fixed at 1.
     */
    public static Observable getSubscriptionProductOptions(int session, String promocode) {
        final DefaultParams params = new DefaultParams(session, false);
        params.put("session", promocode);
        Call call = BILLING_API.getSubscriptionProductOptions(1, 1, 1, 1, 1, 1, 1, params);
        return processProductOption(IviHttpRequester.getWithRxNoCache(new MapiRetrofitRequest(call, null, ProductOptions.class)));
    }

    /**
     * Each boolean becomes 1 when true and null when false for its argument, so (true, false,
     * true) passes 1, null, 1; the other four arguments are fixed at 1.
     */
    public static Observable getSubscriptionProductOptions(int session, boolean includeVideo, boolean inclideVideoMore, boolean enableArchive) {
        Call call = BILLING_API.getSubscriptionProductOptions(includeVideo ? 1 : null, inclideVideoMore ? 1 : null,
                enableArchive ? 1 : null, 1, 1, 1, 1, new DefaultParams(session));
        return processProductOption(IviHttpRequester.getWithRxNoCache(new MapiRetrofitRequest(call, null, ProductOptions.class)));
    }

    public static Observable getSubscriptionsInfo(int session) {
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitRequest(
                BILLING_API.getSubscriptionsInfo(new DefaultParams(session)), null, SubscriptionsInfo.class));
    }

    /**
     * Uses the same raw cast as getCollectionPackageOptions so the Requester result can go through
     * processProductOption.
     */
    public static Observable getTvChannelOptions(int session, int channelId) {
        return processProductOption((Observable) Requester.getRequestRx(BILLING_API.getTvChannelOptions(1, channelId, new DefaultParams(session)),
                null, ProductOptions.class));
    }

    public static Observable getUserBalance(int sessions) {
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitRequest(
                BILLING_API.getUserBalance(new DefaultParams(sessions)), null, Balance.class));
    }

    /**
     * Posts the raw data string and parses the reply as a BaseSuccessResult.
     */
    public static Observable purchaseAndroidInfo(int session, String data) {
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitPostRequest(
                BILLING_API.purchaseAndroidInfo(data, new DefaultParams(session)), BaseSuccessResult.class));
    }

    /**
     * Counterpart of cancelAutoprolong, with the same no-cache POST path and IviPurchase result.
     */
    public static Observable renewAutoprolong(int session, int purchase) {
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitPostRequest(
                BILLING_API.renewAutoprolong(purchase, new DefaultParams(session)), IviPurchase.class));
    }

    /**
     * Posts the product string through Requester.postRequestRx, like deactivatePsAccount, with no
     * typed model named.
     */
    public static Observable sendStatement(int sessions, String product) {
        return Requester.postRequestRx(BILLING_API.sendStatement(product, new DefaultParams(sessions)));
    }
}
