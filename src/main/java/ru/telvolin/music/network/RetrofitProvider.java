package ru.telvolin.music.network;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** Builds a Retrofit from the shared builder, for a base address or for a client. */
public interface RetrofitProvider {

    interface ByUrl {
        Retrofit retrofit(HttpUrl url);
    }

    interface ByClient {
        Retrofit retrofit(OkHttpClient client);
    }
}
