/*
 * Builds one output row whose values are held as JSON text, either raw text checked by put or
 * objects serialized by the constructor's mapper through putValue. The same mapper reads values
 * back through getValueAsType, and toOutputData wraps this row alone in a new TaskOutputData.
 */
package com.dorsadex.jnw.toolkit.task.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorsadex.spa.jnative.worker.core.api.JsonTaskOutputRow;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputData;

import java.io.IOException;
import java.util.Map;

public class JnwJsonOutputRow extends JsonTaskOutputRow {

    private final ObjectMapper objectMapper;

    public JnwJsonOutputRow(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public TaskOutputData toOutputData() {
        return new TaskOutputData().addRow(this);
    }

    @Override
    public JnwJsonOutputRow put(String key, String jsonValue) {
        validateJsonValue(key, jsonValue);
        super.data.put(key, jsonValue);
        return this;
    }

    @Override
    public JnwJsonOutputRow putValue(String key, Object value) {
        try {
            super.data.put(key, objectMapper.writeValueAsString(value));
            return this;
        } catch (JsonProcessingException e) {
            String errorMessage = String.format(
                    "Failed to convert output property to json. Key: '%s'", key);
            throw new IllegalArgumentException(errorMessage, e);
        }
    }

    @Override
    public JnwJsonOutputRow putAllValues(Map<String, Object> values) {
        // Entries are written one at a time in the map's iteration order, so a failing value stops
        // the loop with the earlier entries already in the row.
        values.forEach(this::putValue);
        return this;
    }

    /**
     * Returns null for an absent key; a parse failure becomes an IllegalArgumentException naming
     * the key and target class.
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

    protected void validateJsonValue(String key, String jsonValue) {
        try {
            objectMapper.readTree(jsonValue);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(
                    String.format("Value for '%s' is not a valid JSON", key), e);
        }
    }
}
