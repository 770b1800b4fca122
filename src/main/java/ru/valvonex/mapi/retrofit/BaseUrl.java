package ru.valvonex.mapi.retrofit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Base URL of a Retrofit service interface (RetrofitServiceGenerator builds one Retrofit per URL). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BaseUrl {

    String url();
}
