/*
 * Turns the JSON result of one RPC reply into AdditionalData, or reports a server error.
 * mResultJson is filled in beforehand through setResultJson, for example by BatchRequestSession.
 */
package ru.valvonex.mapi.light;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.AdditionalData;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.response.ErrorObject;

public class AdditionalDataJsonParser extends JsonResultParser<AdditionalData> {
    /**
     * Passed to Requester.checkErrors so that an error is attributed to the method that produced
     * it, and used to label the logged files.
     */
    private final String mMethod;

    public AdditionalDataJsonParser(final String method) {
        super();
        mMethod = method;
    }

    @Override
    public AdditionalData parseResult() throws Exception {
        L.dTag("JSONRPC", "Answer: ", mResultJson);

        if (mResultJson != null) {
            final String jsonString = mResultJson.toString();
            // Error replies are recognized by a leading quoted "error" key. They are passed to
            // checkErrors, and null is returned.
            if (jsonString == null || jsonString.startsWith("{\"error\"")) {
                ErrorObject errorObject = JacksonJsoner.read(jsonString, ErrorObject.class);
                Requester.checkErrors(errorObject, mMethod);
                return null;
            }
            AdditionalData additionalData = JacksonJsoner.read(jsonString, AdditionalData.class);
            L.dTag("AdditionalData", "Files(" + mMethod + "):");
            for (MediaFile mediaFile : additionalData.files) {
                L.dTag("AdditionalData", mediaFile.toString());
            }
            return additionalData;
        } else {
            return null;
        }
    }
}
