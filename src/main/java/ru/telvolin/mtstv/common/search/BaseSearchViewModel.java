package ru.telvolin.mtstv.common.search;

import androidx.lifecycle.MutableLiveData;

import ru.telvolin.mtstv.core.rx_utils.RxViewModel;

public abstract class BaseSearchViewModel extends RxViewModel {
    /**
     * Starts as null until a query is assigned.
     */
    public String currentSearchQuery;

    public final MutableLiveData searchedVodsLiveData = new MutableLiveData();
    /**
     * Each pair of fields points to one shared object, so a value posted through either name
     * reaches the same observers.
     */
    public final MutableLiveData searchedVods = searchedVodsLiveData;

    public final MutableLiveData searchedProgramsLiveData = new MutableLiveData();
    public final MutableLiveData searchedPrograms = searchedProgramsLiveData;
    public final MutableLiveData searchedCatchUpLiveData = new MutableLiveData();
    public final MutableLiveData searchedCatchUps = searchedCatchUpLiveData;
}
