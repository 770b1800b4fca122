/*
 * Runs one of several unrelated one-argument actions, picked by the integer given at construction,
 * against the object captured with it. The captured object supplies what each action needs: a link
 * type, a use case whose repositories or clients are called, a fallback payment type, or a
 * counter. Branches that act only for their side effects return Unit. The others return a value
 * built from the argument: a link, a boolean, a payment type, or a reactive Single or Completable.
 */
package ru.elsavo.huawei_api.mgw.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.single.SingleMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ru.telvolin.epg_domain.ProgramsCacheRepository;
import ru.telvolin.mtstv.common.programs.ProgramsCacheRepositoryImpl;
import ru.telvolin.mtstv.common.programs.ProgramsCacheRepositoryImpl$updatePlaybill$1;
import ru.telvolin.mtstv.common.settings.SettingsFragment$initAdapter$1;
import ru.telvolin.mtstv.huawei.api.data.entity.BatchVodIdsType;
import ru.telvolin.mtstv.huawei.api.data.entity.DefaultPaymentType;
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription;
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter;
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.LinkType;
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.VodShelfLink;
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI;
import ru.elsavo.huawei_api.data.api.entity.billing.GetPacketMappingRequest;
import ru.elsavo.huawei_api.data.api.entity.billing.GetPacketMappingResponse;
import ru.elsavo.huawei_api.dom.interaction.eco_profile.PatchEcoProfileAvatarUseCaseImpl;
import ru.elsavo.huawei_api.dom.interaction.eco_profile.PatchEcoProfileNameUseCaseImpl;
import ru.elsavo.huawei_api.dom.interaction.payment.IsPremiumActivatedUseCaseImpl;
import ru.elsavo.huawei_api.dom.interaction.push.SendDeviceToken;
import ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateAllPurchasedContentUseCase;
import ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateAllPurchasedContentUseCase$getPurchasedVodsIds$1;
import ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateAllPurchasedContentUseCase$getSubscriptionPacketIds$1;
import ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateSubscriberAfterPurchaseUseCaseImpl;
import ru.elsavo.huawei_api.dom.interaction.token.NotifyLogoutWebSSOUseCase;
import ru.elsavo.huawei_api.domain.usecase.UpdatePlaybillUseCaseImpl;
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient;
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.PushTokenRequest;
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions.GetSubscriberResponse;
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions.SubscriberImpl;

import timber.log.Timber;

/* One-argument lambda whose behaviour is selected by classId; captured holds the captured value. */
public final class MgwLinkMapperImplLambda extends Lambda implements Function1 {
    /**
     * Chooses the branch in invoke; being final, it keeps one instance on the same branch for its
     * whole life. Any value without its own case, including 6, falls to the counter branch at the
     * end.
     */
    public final int classId;
    /**
     * Each branch casts this to its own expected type, so pairing it with the wrong classId makes
     * invoke throw ClassCastException.
     */
    public final Object captured;

    /**
     * Passing 1 to the Lambda superclass records an arity of one, matching Function1.
     */
    public MgwLinkMapperImplLambda(Object captured, int classId) {
        super(1);
        this.classId = classId;
        this.captured = captured;
    }

    /**
     * Reads captured once, then casts the argument to the type its branch expects; an argument of
     * another type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        Object obj2 = this.captured;
        switch (this.classId) {
            case 0: {
                String it = (String) obj;
                // The shelf id is the argument, and the captured link type's enum name, such as
                // VOD_SHELF, is the second value, as in mapMgwLink.
                return new VodShelfLink(it, ((LinkType) obj2).name());
            }
            // Passes the argument to setAdminEcoAvatar on the captured use case's profilesUseCase
            // and returns Unit; case 2 does the same through setAdminEcoName.
            case 1: {
                String it = (String) obj;
                ((PatchEcoProfileAvatarUseCaseImpl) obj2).profilesUseCase.setAdminEcoAvatar(it);
                return Unit.INSTANCE;
            }
            case 2: {
                String it = (String) obj;
                ((PatchEcoProfileNameUseCaseImpl) obj2).profilesUseCase.setAdminEcoName(it);
                return Unit.INSTANCE;
            }
            case 3: {
                DefaultPaymentType userDefaultPaymentMethod = (DefaultPaymentType) obj;
                // A choice of NotDefined is replaced by the captured fallback; any other value,
                // including null, passes through unchanged.
                return Intrinsics.areEqual(userDefaultPaymentMethod, DefaultPaymentType.NotDefined.INSTANCE)
                        ? (DefaultPaymentType) obj2 : userDefaultPaymentMethod;
            }
            case 4: {
                String premiumStatus = (String) obj;
                // Linear search that stops at the first entry of premiumStatusesOk equal to the
                // argument; an empty array gives false, and because areEqual accepts nulls, a null
                // status matches only a null entry.
                boolean found = false;
                String[] premiumStatusesOk = ((IsPremiumActivatedUseCaseImpl) obj2).premiumStatusesOk;
                for (String status : premiumStatusesOk) {
                    if (Intrinsics.areEqual(status, premiumStatus)) {
                        found = true;
                        break;
                    }
                }
                return found;
            }
            case 5: {
                String token = (String) obj;
                Timber.tag("SubmitDeviceInfo").d("deviceToken: " + token);
                // The token is the second request argument, and the other three are passed as
                // given; the branch returns whatever sendPushToken returns.
                return ((SendDeviceToken) obj2).client.sendPushToken(new PushTokenRequest(null, token, 1, null));
            }
            case 7: {
                List subscriptions = (List) obj;
                UpdateAllPurchasedContentUseCase updateAllPurchasedContentUseCase = (UpdateAllPurchasedContentUseCase) obj2;
                // The whole list, unfiltered, is cached before either lookup is built.
                updateAllPurchasedContentUseCase.local.saveSubscriptionsCache(subscriptions);
                Iterable iterable = (Iterable) subscriptions;
                // Subscriptions with a program id whose end time is still in the future
                ArrayList arrayList = new ArrayList();
                for (Object obj3 : iterable) {
                    Subscription subscription = (Subscription) obj3;
                    String programId = subscription.getProgramId();
                    // Entries without a program id are skipped here and are considered only in the
                    // product-only pass below.
                    if (programId != null && programId.length() != 0) {
                        String endTime = subscription.getEndTime();
                        if (endTime == null) {
                            // A missing end time becomes an empty string, which fails both parses
                            // and so drops the entry.
                            endTime = "";
                        }
                        Long mills;
                        try {
                            // The first pattern requires fractional seconds and a zone offset
                            // written in the text.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX", Locale.US);
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            Date date = format.parse(endTime);
                            Intrinsics.checkNotNull(date);
                            mills = date.getTime();
                        } catch (Exception e) {
                            mills = null;
                            try {
                                // The fallback pattern has no fraction or offset and is read as
                                // UTC; for example, 2099-01-01T00:00:00 fails the first pattern,
                                // parses here to a future instant, and so keeps its entry.
                                DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date date = format.parse(endTime);
                                Intrinsics.checkNotNull(date);
                                mills = date.getTime();
                            } catch (Exception ignored) {
                            }
                        }
                        // When both parses fail, mills becomes 0, the epoch, which is never after
                        // now, so the subscription is left out.
                        if (mills == null) {
                            mills = 0L;
                        }
                        // Strictly later than now: an end time equal to the current millisecond
                        // counts as expired.
                        if (mills.longValue() > System.currentTimeMillis()) {
                            arrayList.add(obj3);
                        }
                    }
                }
                ArrayList arrayList2 = new ArrayList();
                // Collects the program ids of the still-active subscriptions in list order.
                for (Subscription subscription : (ArrayList<Subscription>) arrayList) {
                    String programId2 = subscription.getProgramId();
                    if (programId2 != null) {
                        arrayList2.add(programId2);
                    }
                }
                // The ids are looked up as CODE values, and the resulting Single is mapped through
                // getPurchasedVodsIds$1.
                Single batchVodIds = updateAllPurchasedContentUseCase.moviesRepository.getBatchVodIds(arrayList2, BatchVodIdsType.CODE);
                SingleMap purchasedVodsIds = new SingleMap(batchVodIds,
                        value -> UpdateAllPurchasedContentUseCase$getPurchasedVodsIds$1.INSTANCE.invoke(value));
                // Subscriptions bought by product only, without a program id
                ArrayList b2bSubscriptions = new ArrayList();
                for (Object obj4 : iterable) {
                    Subscription subscription2 = (Subscription) obj4;
                    // Only subscriptions with a non-empty product id and no program id qualify, so
                    // no subscription goes to both lookups.
                    if (subscription2.getProductId().length() > 0) {
                        String programId3 = subscription2.getProgramId();
                        if (programId3 == null || programId3.length() == 0) {
                            b2bSubscriptions.add(obj4);
                        }
                    }
                }
                // Presized to the number of product-only subscriptions; product ids keep their
                // order.
                ArrayList<String> arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(b2bSubscriptions, 10));
                for (Subscription subscription3 : (ArrayList<Subscription>) b2bSubscriptions) {
                    arrayList3.add(subscription3.getProductId());
                }
                // All product ids go to getMapping in one request, and its response is mapped
                // through getSubscriptionPacketIds$1.
                Single<GetPacketMappingResponse> mapping = updateAllPurchasedContentUseCase.tvhClient.getMapping(new GetPacketMappingRequest(arrayList3));
                SingleMap map2 = new SingleMap(mapping,
                        value -> UpdateAllPurchasedContentUseCase$getSubscriptionPacketIds$1.INSTANCE.invoke(value));
                SettingsFragment$initAdapter$1 combine = new SettingsFragment$initAdapter$1(updateAllPurchasedContentUseCase, 10);
                // zip emits once both Singles succeed and passes their two results to the combiner
                // built from the captured use case; an error from either Single becomes the error
                // of the returned Single.
                return Single.zip(purchasedVodsIds, map2, (vodIds, packetIds) -> combine.invoke(vodIds, packetIds));
            }
            case 8: {
                GetSubscriberResponse it8 = (GetSubscriberResponse) obj;
                SubscriberImpl subscriber = it8.getSubscriber();
                // A response without a subscriber does nothing and still returns Unit.
                if (subscriber != null) {
                    HuaweiNetworkClient api = ((UpdateSubscriberAfterPurchaseUseCaseImpl) obj2).api;
                    List<NamedParameter> customFields = subscriber.getCustomFields();
                    // Works on a new mutable list, copied from the custom fields or empty when
                    // there are none, so the list read from the response is not modified.
                    List mutableList = customFields != null
                            ? CollectionsKt.toMutableList((Collection) customFields)
                            : new ArrayList<>();
                    // Appends a subscriptionVersion parameter whose single value is the current
                    // time in milliseconds as text, such as "1700000000000".
                    mutableList.add(new NamedParameter("subscriptionVersion",
                            CollectionsKt.listOf(String.valueOf(System.currentTimeMillis()))));
                    // Sends a copy of the subscriber carrying the extended field list; the result
                    // of updateSubscriber is not used, and the branch returns Unit either way.
                    api.updateSubscriber(SubscriberImpl.copy$default(subscriber, null, null, mutableList, null, null, null,
                            null, null, null, null, null, 2043, null));
                }
                return Unit.INSTANCE;
            }
            case 9: {
                String token = (String) obj;
                // isBlank treats empty and whitespace-only tokens alike: those skip the repository
                // call and return an already completed Completable.
                return !StringsKt.isBlank(token)
                        ? ((NotifyLogoutWebSSOUseCase) obj2).tvhRepo.notifyLogoutWebSSO() : CompletableEmpty.INSTANCE;
            }
            case 10: {
                PlaybillDetailsForUI it9 = (PlaybillDetailsForUI) obj;
                ProgramsCacheRepository programCache = ((UpdatePlaybillUseCaseImpl) obj2).programCache;
                // A null playbill throws here before the cache is touched.
                Intrinsics.checkNotNull(it9);
                // The cache is cast to the concrete repository to reach its coroutine scope; any
                // other implementation fails here with ClassCastException.
                ProgramsCacheRepositoryImpl programsCacheRepositoryImpl = (ProgramsCacheRepositoryImpl) programCache;
                // launch returns at once and the update runs on the repository's scope, so the
                // caller gets Unit without waiting for the cache to change.
                BuildersKt.launch(programsCacheRepositoryImpl.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ProgramsCacheRepositoryImpl$updatePlaybill$1(programsCacheRepositoryImpl, it9, null));
                return Unit.INSTANCE;
            }
            default:
                // True only when the counter held a value below 1 before this increment: starting
                // from 0, the first call returns true and every later call returns false.
                return ((AtomicInteger) obj2).getAndIncrement() < 1;
        }
    }
}
