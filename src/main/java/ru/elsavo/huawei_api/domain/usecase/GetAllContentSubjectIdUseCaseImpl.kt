package ru.elsavo.huawei_api.domain.usecase

import kotlinx.coroutines.withContext
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

class GetAllContentSubjectIdUseCaseImpl(
    private val huaweiLocalStorage: HuaweiLocalStorage,
    private val dispatcherIo: DispatcherIo
) {
    /**
     * Runs the storage read on the IO dispatcher: the subject id of the all-content category.
     */
    suspend operator fun invoke(): String = withContext(dispatcherIo) {
        huaweiLocalStorage.getAllContentSubjectId()
    }
}
