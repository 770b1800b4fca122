package ru.elsavo.huawei_api.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.ProfilesMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ProfileDao
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.ProfileForDb

/**
 * The current profile in Room, read and written on [dispatcher]. [initial], when given, is stored
 * on the first read of an empty table.
 */
class ProfileLocalStore(
    private val profileDao: ProfileDao,
    private val dispatcher: CoroutineDispatcher,
    private var initial: ProfileForDb?,
) {
    /** The current profile as the UI sees it; null while none is stored. */
    val profileFlow: Flow<ProfileForUI?> = profileDao.getFlow()
        .map { stored -> stored?.let { ProfilesMapper.fromDb(it) } }
        .flowOn(dispatcher)

    suspend fun get(): ProfileForDb? = withContext(dispatcher) {
        profileDao.get() ?: initial?.also { profileDao.replace(it); initial = null }
    }

    suspend fun replace(entity: ProfileForDb) = withContext(dispatcher) {
        profileDao.replace(entity)
    }
}
