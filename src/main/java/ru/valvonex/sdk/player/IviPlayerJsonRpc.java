package ru.valvonex.sdk.player;

import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.mapi.light.IviJsonRpc;

/** The JSON-RPC client of the embedded player (the light API used for statistics and ads). */
public class IviPlayerJsonRpc extends IviJsonRpc {

    /** Makes this client the shared one unless one is set already. */
    public static synchronized void init() {
        if (BaseIviJsonRpc.instance == null) {
            BaseIviJsonRpc.instance = new IviPlayerJsonRpc();
        }
    }
}
