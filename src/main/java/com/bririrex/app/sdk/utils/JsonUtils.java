/*
 * Keeps one lenient ObjectMapper shared by all callers and reads JSON arrays into typed lists.
 * getMapper returns that same instance, so configuring it changes it for every user.
 */
package com.bririrex.app.sdk.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.util.List;

public final class JsonUtils {

    /** Skips properties a class does not have; writes a class without properties as {}. */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private JsonUtils() {
    }

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    /** Reads a JSON array into a list of the given class holding itemClass objects. */
    @SuppressWarnings("rawtypes")
    public static <T> List<T> parseList(ObjectMapper mapper, String json, Class<? extends List> listClass,
            Class<T> itemClass) throws IOException {
        // The collection type carries the item class, so each element becomes an itemClass object
        // rather than a map. Example: ArrayList.class with a class Foo gives an ArrayList of Foo.
        return mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(listClass, itemClass));
    }
}
