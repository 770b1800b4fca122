package ru.elsavo.huawei_api.data.repo.feedback

import java.io.File

/** Packs the app's log files into one zip for a feedback report. */
interface IZipLogProvider {
    fun getLogsZipFile(): File
}
