/*
 * Parental-control contract as an abstract BaseUseCase. It covers content checks by track id or by
 * numeric rating, the current rating and its id, and an RKN cache flag. Password check and change
 * are Completables, rating change and PIN handling are Kotlin suspend calls, and Observables
 * report control changes.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Completable;
import io.reactivex.Observable;

import kotlin.coroutines.Continuation;

import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating;
import ru.elsavo.common_api.dom.BaseUseCase;

public abstract class ParentControlUseCase extends BaseUseCase {

    public ParentControlUseCase() {
        super();
    }

    /**
     * Overloaded with the Integer form below. A Java call passing a bare null literal is ambiguous
     * and must cast to pick one.
     */
    public abstract boolean contentIsAllowed(@org.jetbrains.annotations.NotNull()
    java.lang.String trackId);

    public abstract int getRatingId();

    public abstract boolean contentIsAllowedToShowInLists(@org.jetbrains.annotations.Nullable()
    java.lang.Integer ratingId);

    public abstract void clearRknUseCache();

    /**
     * The getter is a boxed Boolean and may return null, while the setter takes a plain boolean.
     */
    public abstract java.lang.Boolean getRknUseCacheFlag();

    public abstract void setRknUseCacheFlag(boolean p0);

    public abstract ParentControlRating getCurrentParentalControlRating();

    public abstract boolean contentIsAllowed(@org.jetbrains.annotations.Nullable()
    java.lang.Integer ratingId);

    public abstract Completable checkPassword(@org.jetbrains.annotations.NotNull()
    java.lang.String password);

    public abstract Completable changePassword(@org.jetbrains.annotations.NotNull()
    java.lang.String oldPassword, @org.jetbrains.annotations.NotNull()
    java.lang.String newPassword);

    public abstract Observable subscribeToParentControlChanged();

    public abstract Observable subscribeToParentControlChangedSkipInitial();

    /**
     * Suspend call taking the password along with the new rating. The Object returned is either
     * the result or the coroutine-suspended marker.
     */
    public abstract java.lang.Object changeRating_0E7RQCE(@org.jetbrains.annotations.NotNull()
    java.lang.String password, @org.jetbrains.annotations.NotNull()
    ParentControlRating newRating, @org.jetbrains.annotations.NotNull()
    Continuation p2);

    public abstract java.lang.Object checkPin_gIAlu_s(@org.jetbrains.annotations.NotNull()
    java.lang.String pin, @org.jetbrains.annotations.NotNull()
    Continuation p1);

    public abstract java.lang.Object savePin(@org.jetbrains.annotations.NotNull()
    java.lang.String pin, @org.jetbrains.annotations.NotNull()
    Continuation p1);

    public abstract java.lang.Object getCurrentSavedPin_IoAF18A(@org.jetbrains.annotations.NotNull()
    Continuation p0);

    public abstract java.lang.Object getCurrentSavedProfile_IoAF18A(@org.jetbrains.annotations.NotNull()
    Continuation p0);

    /**
     * Unlike savePin and the other PIN calls, clearing the PIN is an RxJava Completable rather
     * than a suspend function.
     */
    public abstract Completable clearPin();
}
