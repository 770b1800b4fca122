package ru.valvonex.mapi.request;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.model.api.RequestBuilder;

/**
 * POST request whose response is mapped to an array of Result. Nothing is cached, so every call
 * goes to the network.
 */
public class MapiArrayPostRequest<Result extends BaseValue> implements Request<Result[]> {
    private final RequestBuilder mRequestBuilder;
    private final Class<Result> mResultClass;
    private final boolean mIsResultWrapped;

    /**
     * Делает запрос на mapi и возвращает тело ответа.
     *
     * @param errorListener лиснер ошибок запроса.
     * @return тело ответа.
     */
    @Override
    public Result[] doRequest(RequestRetrier.ErrorListener errorListener) {
        final ResponseData jsonResponse = IviHttpRequester.requestPost(mRequestBuilder, errorListener);
        // mIsResultWrapped, set in the constructor, tells the parser whether the array comes
        // wrapped in the response.
        return IviHttpRequester.getResponseArray(jsonResponse, mResultClass, errorListener, mIsResultWrapped);
    }

    @Override
    public Result[] fromCache() {
        return null;
    }

    @Override
    public Result[] fromMemCache() {
        return null;
    }

    @Override
    public void saveToCache(Result[] response) {
        //cacheStub
    }

    /**
     * Используется менеджером при запросе, чтобы определить, надо ли сперва пытаться получить данные из кеша или сразу из сети.
     *
     * @return false, если изделие надо запросить из сети, true - если из кеша.
     */
    @Override
    public boolean isCacheUseful() {
        // Always false, so the manager goes straight to the network. The cache reads above return
        // null, and saveToCache ignores its argument.
        return false;
    }

    @Override
    public boolean isUgc() {
        return false;
    }

    /**
     * @param requestBuilder  описание запроса.
     * @param resultClass     класс в который будет смаплен ответ на запрос.
     * @param isResultWrapped обёрнут ли массив в ответе.
     */
    public MapiArrayPostRequest(RequestBuilder requestBuilder, Class<Result> resultClass, boolean isResultWrapped) {
        mRequestBuilder = requestBuilder;
        mResultClass = resultClass;
        mIsResultWrapped = isResultWrapped;
    }
}
