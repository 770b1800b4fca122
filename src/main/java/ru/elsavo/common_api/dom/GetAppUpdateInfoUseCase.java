/*
 * A no-argument coroutine use case whose result type is AppUpdateState.
 */
package ru.elsavo.common_api.dom;

import ru.elsavo.common_api.dom.getting_device_type.AppUpdateState;

public abstract class GetAppUpdateInfoUseCase extends NoArgBaseCoroutineUseCase<AppUpdateState> {}
