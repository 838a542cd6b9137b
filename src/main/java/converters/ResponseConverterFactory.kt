/*
 * Picks a response body converter per type for Retrofit: Simple XML roots are read here,
 * everything else goes to Gson.
 */
package converters

import okhttp3.ResponseBody
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Persister
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * The lead service's answers: a type that is a Simple XML root (the lead list, LeadListResponse)
 * is read from XML, leniently; every other type from JSON, with Gson.
 */
class ResponseConverterFactory : Converter.Factory() {
    /**
     * One Gson factory, made once and reused for every type that is not an XML root.
     */
    private val json = GsonConverterFactory.create()

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Only a plain Class is checked; a generic type such as a list of roots is a
        // ParameterizedType and goes to Gson.
        if (type is Class<*> && type.isAnnotationPresent(Root::class.java)) {
            // use closes the body after reading, even when parsing throws; the false argument
            // turns off strict mode, so elements without a matching field are skipped.
            return Converter<ResponseBody, Any> { body -> body.use { Persister().read(type, it.charStream(), false) } }
        }
        return json.responseBodyConverter(type, annotations, retrofit)
    }
}
