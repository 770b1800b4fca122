package ru.telvolin.mtstv.huawei.api.domain.usecase;

import kotlinx.coroutines.flow.Flow;

public interface MgwBookmarksUpdateUseCase {

    Flow<kotlin.Unit> invoke();
}
