package ru.telvolin.mtstv.common.menu_screens.my_films

// kind 0 reports an error, any other kind publishes the loaded categories
class MyFilmsCategoriesCallback(private val model: MyFilmsViewModel, private val kind: Int) : (Any) -> Unit {

    /**
     * Uses postValue, so this may be invoked from a background thread.
     */
    override fun invoke(it: Any) {
        when (kind) {
            0 -> model.liveErrorNotifier.postValue(it as Throwable)
            else -> {
                model.liveMyFilmsCategories.postValue(it as List<*>)
            }
        }
    }
}
