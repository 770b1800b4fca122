/*
 * Base view model for search screens. It holds the current query and three LiveData result lists,
 * for VODs, programs and catch-ups. Each list is reachable under two names that share one object.
 */
package ru.telvolin.mtstv.common.search;

import androidx.lifecycle.MutableLiveData;
import java.util.List;
import ru.telvolin.mtstv.huawei.api.domain.model.common.ProgramCommonModel;
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel;

import ru.telvolin.mtstv.core.rx_utils.RxViewModel;

public abstract class BaseSearchViewModel extends RxViewModel {
    /**
     * Defaults to null until something assigns a query.
     */
    public String currentSearchQuery;

    public final MutableLiveData<List<VodCommonModel>> searchedVodsLiveData = new MutableLiveData<>();
    /**
     * An alias, not a copy: both names refer to the same MutableLiveData, so a value set through
     * either reaches observers of both.
     */
    public final MutableLiveData<List<VodCommonModel>> searchedVods = searchedVodsLiveData;

    public final MutableLiveData<List<ProgramCommonModel>> searchedProgramsLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ProgramCommonModel>> searchedPrograms = searchedProgramsLiveData;
    public final MutableLiveData<List<ProgramCommonModel>> searchedCatchUpLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ProgramCommonModel>> searchedCatchUps = searchedCatchUpLiveData;
}
