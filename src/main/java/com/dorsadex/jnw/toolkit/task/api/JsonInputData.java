/*
 * Gives read access to task input values that are stored as JSON text, parsing them with the given
 * mapper. The map of values is taken from the TaskInputData once, in the constructor. Each typed
 * getter converts the stored value to text and parses it, and each required getter turns an empty
 * result into a NoSuchElementException. Raw JSON getters only check that the text parses and
 * return it unchanged.
 */
package com.dorsadex.jnw.toolkit.task.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;

import java.util.Collections;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;

/**
 * A class which wraps {@link TaskInputData} entity providing always-JSON representation of object data.
 * All the object data has access by keys as JSON string.
 */
@Deprecated
public class JsonInputData {

    private final TaskInputData taskInputData;
    private final ObjectMapper objectMapper;
    private final Map<String, Object> inputData;

    /**
     * A null TaskInputData is allowed and gives an empty map, so every getter then returns empty
     * or throws NoSuchElementException; a null mapper fails at once with NullPointerException.
     */
    public JsonInputData(TaskInputData taskInputData, ObjectMapper objectMapper) {
        this.taskInputData = taskInputData;
        this.objectMapper = Objects.requireNonNull(objectMapper);
        this.inputData = Optional.ofNullable(taskInputData)
                .map(TaskInputData::getData).orElse(Collections.emptyMap());
    }

    /**
     * A JSON null stored under the key also gives an empty Optional, because readValue returns
     * null and map drops it.
     */
    public <T> Optional<T> getValue(String key, Class<T> type) {
        return Optional.ofNullable(inputData.get(key))
                .map(Object::toString)
                .map(value -> readValue(value, type));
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
     * Strings must be stored as JSON strings; for example a quoted "  x  " parses to   x  , passes
     * the blank check and is returned as x.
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

    public Optional<String> getRawJson(String key) {
        return Optional.ofNullable(inputData.get(key))
                .map(Object::toString)
                .map(json -> validateJson(key, json));
    }

    public String getRequiredRawJson(String key) {
        return getRawJson(key).orElseThrow(notFoundException(key));
    }

    /**
     * @return underlying {@link TaskInputData} instance
     */
    public TaskInputData getTaskInputData() {
        return taskInputData;
    }

    /**
     * Parse failures become an IllegalStateException that carries the Jackson exception as its
     * cause but no message of its own.
     */
    private <T> T readValue(String content, Class<T> type) {
        try {
            return objectMapper.readValue(content, type);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String validateJson(String key, String json) {
        try {
            objectMapper.readTree(json);
            return json;
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(String.format("Input data contains invalid JSON string for '%s' key", key), e);
        }
    }

    private static Supplier<NoSuchElementException> notFoundException(String key) {
        return () -> new NoSuchElementException(String.format("Input data does not contain value for '%s' key", key));
    }
}
