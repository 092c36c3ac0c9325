package manager.zotlo.service

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ZotloService {

    /**
     * Body: the user properties plus "packageId"; answer: {"paymentUrl": "..."}, the web form to show.
     */
    @POST("payment/form")
    fun paymentForm(@Body body: JsonObject): Call<JsonObject>
}
