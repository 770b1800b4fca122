package ru.telvolin.mtstv.common

import ru.elsavo.common_api.AppVersionProvider

/** The version name of the installed package, read from the running application. */
class RealAppVersionProvider : AppVersionProvider {
    override fun getAppVersion(): String = App.getAppVersion()
}
