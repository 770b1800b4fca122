package android.selfharmony.recm_api.dom

/**
 * The session the recommendation engines get with a request: who asks (user and profile) and
 * when the profile last changed, so the engine can tell whether its cached history is current.
 */
data class Session(
    val contextRecord: ContextRecord,
)

/** One request context; [contextId] is new for every request, [timestamp] in milliseconds. */
data class ContextRecord(
    val contextId: String,
    val timestamp: Long,
    val request: Request,
)

data class Request(
    val recSys: RecSysConfig,
)

/** What the engine recommends from ([catalog]) and for whom ([dataSources]). */
data class RecSysConfig(
    val catalog: RecSysCatalogConfig,
    val dataSources: RecSysDataSourceConfig,
)

data class RecSysCatalogConfig(
    val mode: String,
)

/** [profileList] is null when profiles are off; [updateTimeStamp] is the profile's last change. */
data class RecSysDataSourceConfig(
    val userID: String?,
    val profileList: List<Int>?,
    val updateTimeStamp: Long,
)

/** A profile's last change; [value] 0 when the profile service has no timestamp for it. */
data class ProfileUpdateTime(
    val value: Long = 0L,
)

/** The profile the session is for: the first entry of its profile list; null when profiles are off. */
val Session.profileId: String?
    get() = contextRecord.request.recSys.dataSources.profileList?.firstOrNull()?.toString()
