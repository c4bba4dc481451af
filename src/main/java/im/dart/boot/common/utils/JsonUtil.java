/*
 * Serializes objects to JSON with one shared Jackson mapper, logging the failure and returning
 * null instead of throwing.
 */
package im.dart.boot.common.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JsonUtil {

    private static final Logger log = LoggerFactory.getLogger(JsonUtil.class);
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String safeToJson(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            log.error("Can not write as JSON: {}", obj, e);
            // Callers get null on failure and must check for it before using the text.
            return null;
        }
    }

}
