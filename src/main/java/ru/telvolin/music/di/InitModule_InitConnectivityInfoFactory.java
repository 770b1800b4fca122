/*
 * Supplies the connectivity OnInit by handing the current Observable<ConnectivityInfo> from its
 * provider to InitModule.initConnectivityInfo. Nothing is cached: each get() fetches the
 * observable and calls the module again, while create() and the constructor only store the two
 * arguments.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import ru.telvolin.music.init.OnInit;
import ru.telvolin.music.network.connectivity.ConnectivityInfo;

public final class InitModule_InitConnectivityInfoFactory implements Factory<OnInit>{
    private final InitModule module;
    private final Provider<Observable<ConnectivityInfo>> connectivityInfoProvider;
    @Override
    public OnInit get(){
        return initConnectivityInfo(module,connectivityInfoProvider.get());
    }
    public InitModule_InitConnectivityInfoFactory(InitModule module,Provider<Observable<ConnectivityInfo>> connectivityInfoProvider){
        this.module=module;
        this.connectivityInfoProvider=connectivityInfoProvider;
    }
    public static InitModule_InitConnectivityInfoFactory create(InitModule module,Provider<Observable<ConnectivityInfo>> connectivityInfoProvider){
        return new InitModule_InitConnectivityInfoFactory(module,connectivityInfoProvider);
    }
    public static OnInit initConnectivityInfo(InitModule instance,Observable<ConnectivityInfo> connectivityInfo){
        OnInit init=instance.initConnectivityInfo(connectivityInfo);
        // A null from the module throws NullPointerException here instead of reaching whatever
        // later collects the OnInit.
        Preconditions.checkNotNullFromProvides(init);
        return init;
    }
}
