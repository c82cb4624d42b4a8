/*
 * Wraps a single Jackson ObjectMapper reached through getInstance; the private constructor keeps
 * it the only instance.
 */
package common.utils

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * One shared Jackson mapper for the JSON the app stores.
 */
class JsonParser private constructor() {

    /**
     * Fields in the JSON that the target type lacks are skipped instead of failing the parse.
     */
    private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /** Throws when the text is null or not JSON of that type. */
    fun <T> parse(json: String?, type: TypeReference<T>): T = mapper.readValue(json, type)

    companion object {
        // Built on first use; lazy is synchronized by default, so all threads share one instance.
        private val shared by lazy { JsonParser() }

        fun getInstance(): JsonParser = shared
    }
}
