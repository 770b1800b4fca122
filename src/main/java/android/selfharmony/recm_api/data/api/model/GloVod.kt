/*
 * One recommended item, read by Gson from the JSON field glo_id.
 */
package android.selfharmony.recm_api.data.api.model

import com.google.gson.annotations.SerializedName

data class GloVod(
    @SerializedName("glo_id")
    val gloId: String
)
