package navigation

import com.nordadex.http.JsonConvert
import com.nordadex.vcus.util.GsonUtils
import java.lang.reflect.Type

/**
 * The JSON conversion that XHttp is started with: GsonUtils, null on a parse failure.
 */
class GsonJsonConvert : JsonConvert {

    override fun <T> fromJsonNoException(json: String, typeT: Type): T? = GsonUtils.fromJsonNoException(json, typeT)

    override fun toJsonNoException(obj: Any?): String = GsonUtils.toJson(obj)
}
