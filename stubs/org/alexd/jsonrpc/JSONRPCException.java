// Stand-in for the forked android-json-rpc library (org.alexd.jsonrpc), which no registry serves:
// the members the SDK's JSON-RPC callers use, written from those callers.
package org.alexd.jsonrpc;

/** A JSON-RPC call failed: transport, HTTP status, malformed answer or an error object. */
public class JSONRPCException extends Exception {

    public JSONRPCException(String message) {
        super(message);
    }

    public JSONRPCException(String message, Throwable cause) {
        super(message, cause);
    }
}
