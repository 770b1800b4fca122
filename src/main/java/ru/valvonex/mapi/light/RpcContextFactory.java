/*
 * Builds RpcContext objects for RPC calls from app versions, the current user and a content id. It
 * also derives an RpcAdvContext from an existing context plus an advertising device id. The device
 * model and uid are read from DeviceUtils and PreferencesManager each time a context is built.
 */
package ru.valvonex.mapi.light;

import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.user.User;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DeviceUtils;

public class RpcContextFactory {
    /**
     * Copies the device, the three app versions, the two subsite ids, uid, session and watchid;
     * iviuid and contentid are not carried over.
     */
    public static RpcAdvContext create(final RpcContext rpcContext, final String advDeviceId) {
        Assert.assertNotNull("rpcContext == null : 40281A81542A640701542A6407170000", rpcContext);
        final RpcAdvContext rpcAdvContext = new RpcAdvContext();
        rpcAdvContext.device = rpcContext.device;
        rpcAdvContext.baseAppVersion = rpcContext.baseAppVersion;
        rpcAdvContext.castAppVersion = rpcContext.castAppVersion;
        rpcAdvContext.actualAppVersion = rpcContext.actualAppVersion;
        rpcAdvContext.castSubsiteId = rpcContext.castSubsiteId;
        rpcAdvContext.actualSubsiteId = rpcContext.actualSubsiteId;
        rpcAdvContext.uid = rpcContext.uid;
        rpcAdvContext.session = rpcContext.session;
        rpcAdvContext.watchid = rpcContext.watchid;
        rpcAdvContext.advDeviceId = advDeviceId;
        return rpcAdvContext;
    }

    /**
     * A null user gives profile id 0 and a null session, so the context ends up with no iviuid and
     * no session.
     */
    public static RpcContext createWithMasterSession(int baseAppVersion, int castAppVersion, int castSubsiteId, User user, int contentId) {
        return create(baseAppVersion, castAppVersion, castSubsiteId, user != null ? user.getActiveProfileId() : 0, user != null ? user.getMasterSession() : null, contentId);
    }

    /**
     * actualAppVersion, actualSubsiteId and watchid are left unset here.
     */
    public static RpcContext create(int baseAppVersion, int castAppVersion, int castSubsiteId, long iviuid, String session, int contentid) {
        final RpcContext rpcContext = new RpcContext();
        rpcContext.device = DeviceUtils.getDeviceModel();
        rpcContext.baseAppVersion = baseAppVersion;
        rpcContext.castAppVersion = castAppVersion;
        rpcContext.castSubsiteId = castSubsiteId;
        rpcContext.uid = PreferencesManager.getUid();
        // 0 means no profile and becomes null; any other id is sent as its decimal string, so 42
        // becomes "42".
        rpcContext.iviuid = (iviuid == 0l) ? null : String.valueOf(iviuid);
        rpcContext.session = session;
        rpcContext.contentid = contentid;
        return rpcContext;
    }

    /**
     * Same as the other createWithMasterSession overload, but it also sets watchid.
     */
    public static RpcContext createWithMasterSession(int baseAppVersion, int castAppVersion, int castSubsiteId, User user, int contentId, String watchIdValue) {
        final RpcContext rpcContext = create(baseAppVersion, castAppVersion, castSubsiteId, user != null ? user.getActiveProfileId() : 0, user != null ? user.getMasterSession() : null, contentId);
        rpcContext.watchid = watchIdValue;
        return rpcContext;
    }

}
