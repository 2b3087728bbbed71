/*
 * Reads task input values that are stored as JSON text and turns them into Java objects through
 * the mapper given to the constructor. Typed reads go through getValueAsType, which the Optional
 * and required variants wrap. A missing key or a JSON null becomes an empty Optional, and the
 * required variants turn that into a NoSuchElementException. Raw reads skip conversion and only
 * check that the stored text parses before returning it unchanged.
 */
package com.dorsadex.jnw.toolkit.task.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorsadex.spa.jnative.worker.core.api.JsonTaskInputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;
import com.dorsadex.spa.jnative.worker.core.util.JacksonObjectMapperFactory;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;

public class JnwJsonInputData extends JsonTaskInputData {

    /**
     * Built once when the class loads; an instance uses only the mapper passed to its constructor,
     * which may or may not be this one.
     */
    public static final ObjectMapper DEFAULT_OBJECT_MAPPER = JacksonObjectMapperFactory.createObjectMapper();

    private final ObjectMapper objectMapper;

    public JnwJsonInputData(TaskInputData inputData, ObjectMapper objectMapper) {
        super(inputData);
        this.objectMapper = objectMapper;
    }

    /**
     * Returns null when the key is absent, so a missing key and a stored JSON null look the same
     * here; a parse or mapping failure becomes an IllegalArgumentException naming the key and
     * target class.
     */
    public <T> T getValueAsType(String name, Class<T> valueType) {
        String valueStr = getData().get(name);
        try {
            return valueStr == null ? null
                    : objectMapper.readValue(valueStr, valueType);
        } catch (IOException e) {
            String errorMessage = String.format(
                    "Cannot parse value for key '%s' as JSON of type %s",
                    name, valueType.getName());
            throw new IllegalArgumentException(errorMessage, e);
        }
    }

    public <T> T getValueAsType(String name, TypeReference<T> valueTypeReference) {
        String valueStr = getData().get(name);
        try {
            return valueStr == null ? null
                    : objectMapper.readValue(valueStr, valueTypeReference);
        } catch (IOException e) {
            String errorMessage = String.format(
                    "Cannot parse value for key '%s' as JSON of type %s",
                    name, valueTypeReference.getClass().getName());
            throw new IllegalArgumentException(errorMessage, e);
        }
    }

    /**
     * Example: a stored value null maps to null for Integer, so this gives an empty Optional and
     * getRequiredValue then throws as if the key were missing.
     */
    public <T> Optional<T> getValue(String key, Class<T> type) {
        return Optional.ofNullable(getValueAsType(key, type));
    }

    public <T> T getRequiredValue(String key, Class<T> type) {
        return getValue(key, type).orElseThrow(notFoundException(key));
    }

    public Optional<String> getStringValue(String key) {
        return getValue(key, String.class);
    }

    public String getRequiredStringValue(String key){
        return getStringValue(key).orElseThrow(notFoundException(key));
    }

    /**
     * The value must be stored as a JSON string; a quoted "  abc " yields abc, while blank or
     * whitespace-only text gives an empty Optional.
     */
    public Optional<String> getNotBlankStringValue(String key) {
        return getStringValue(key)
                .filter(StringUtils::isNotBlank)
                .map(String::trim);
    }

    public Optional<Boolean> getBooleanValue(String key) {
        return getValue(key, Boolean.class);
    }

    public Optional<Integer> getIntValue(String key) {
        return getValue(key, Integer.class);
    }

    /**
     * Reads the stored object directly and converts it with toString; invalid JSON throws
     * IllegalStateException, unlike the IllegalArgumentException of the typed reads.
     */
    public Optional<String> getRawJson(String key) {
        return Optional.ofNullable(super.data.get(key))
                .map(Object::toString)
                .map(json -> validateJson(key, json));
    }

    public String getRequiredRawJson(String key) {
        return getRawJson(key).orElseThrow(notFoundException(key));
    }

    protected String validateJson(String key, String json) {
        try {
            objectMapper.readTree(json);
            return json;
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(String.format("Input data contains invalid JSON string for '%s' key", key), e);
        }
    }

    protected static Supplier<NoSuchElementException> notFoundException(String key) {
        return () -> new NoSuchElementException(String.format("Input data does not contain value for '%s' key", key));
    }
}
