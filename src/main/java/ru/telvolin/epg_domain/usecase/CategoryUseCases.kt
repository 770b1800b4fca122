/*
 * Six wrappers over CurrentEpgCategoryRepo, one per repo method, each called as a function. None
 * holds state, so every read returns whatever the last set or reset call left in the shared repo.
 */
package ru.telvolin.epg_domain.usecase

import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.epg_domain.repository.CurrentEpgCategoryRepo

class GetCurrentCategoryUseCase(val currentEpgCategoryRepo: CurrentEpgCategoryRepo) {
    operator fun invoke(): PlayBillCategory? = currentEpgCategoryRepo.getCurrentCategory()
}

class GetCurrentCategoryPositionUseCase(val currentEpgCategoryRepo: CurrentEpgCategoryRepo) {
    /**
     * While no category is chosen the repo gives -1 here, so callers must check for it before
     * using the value as a list index.
     */
    operator fun invoke(): Int = currentEpgCategoryRepo.getCurrentCategoryPosition()
}

class SetCurrentCategoryUseCase(val currentEpgCategoryRepo: CurrentEpgCategoryRepo) {
    /**
     * Category and position are stored in one repo call, so the position read back always belongs
     * to this category.
     */
    operator fun invoke(category: PlayBillCategory, position: Int) =
        currentEpgCategoryRepo.setCurrentCategory(category, position)
}

class GetCustomCategoryUseCase(val currentEpgCategoryRepo: CurrentEpgCategoryRepo) {
    operator fun invoke(): PlayBillCategory? = currentEpgCategoryRepo.getCustomCategory()
}

class SetCustomCategoryUseCase(val currentEpgCategoryRepo: CurrentEpgCategoryRepo) {
    /**
     * Passing null clears the custom category.
     */
    operator fun invoke(category: PlayBillCategory?) = currentEpgCategoryRepo.setCustomCategory(category)
}

class ResetCurrentCategoryUseCase(val currentEpgCategoryRepo: CurrentEpgCategoryRepo) {
    operator fun invoke() = currentEpgCategoryRepo.resetCategory()
}
