/*
 * Holds one output row as an ordered map from key to JSON text, filled either with checked raw
 * JSON or with objects serialized by the mapper. toTaskOutputRow copies the entries into a new
 * TaskOutputRow in insertion order, and toOutputData wraps that copy in a single-row
 * JsonOutputData.
 */
package com.dorsadex.jnw.toolkit.task.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputRow;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

@Deprecated
public class JsonOutputRow {

    private final ObjectMapper objectMapper;
    /**
     * A LinkedHashMap keeps keys in first-insertion order; putting an existing key again replaces
     * the value but keeps its place.
     */
    private final Map<String, String> data = new LinkedHashMap<>();

    public JsonOutputRow(ObjectMapper objectMapper) {
        this.objectMapper = Objects.requireNonNull(objectMapper);
    }

    public JsonOutputRow putRawJson(String key, String json) {
        data.put(key, validateJson(json));
        return this;
    }

    public JsonOutputRow putValue(String key, Object value) {
        try {
            data.put(key, objectMapper.writeValueAsString(value));
            return this;
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parse failures surface as IllegalStateException with the Jackson exception as cause.
     */
    public <T> T getValue(String key, Class<T> type) {
        try {
            return objectMapper.readValue(data.get(key), type);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    public TaskOutputRow toTaskOutputRow() {
        final TaskOutputRow outputRow = new TaskOutputRow();
        data.forEach(outputRow::put);
        return outputRow;
    }

    public JsonOutputData toOutputData() {
        return new JsonOutputData().addRow(this);
    }

    /**
     * Returns a copy, so changes to the returned map do not alter the row.
     */
    public Map<String, String> getData() {
        return new LinkedHashMap<>(data);
    }


    private String validateJson(String json) {
        try {
            objectMapper.readTree(json);
            return json;
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Provided string is not a valid JSON string", e);
        }
    }

}
