/*
 * Checks how JnwJsonInputData reads a task's input, where each value is JSON text held in a
 * TaskInputData map. One test covers typed reads of present values. One shows that an absent key,
 * a JSON null and a blank string all read as missing. The last shows that text which is not JSON
 * fails with an exception naming the key. Every reader is built through one helper with the
 * default object mapper.
 */
package com.dorsadex.jnw.toolkit.task.api;

import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;
import com.fasterxml.jackson.core.type.TypeReference;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.*;

class JnwJsonInputDataTest {

    /**
     * Wraps the map directly in TaskInputData, so each test states its input exactly as the worker
     * hands it over: JSON text per key.
     */
    private static JnwJsonInputData input(Map<String, Object> values) {
        return new JnwJsonInputData(new TaskInputData(values), JnwJsonInputData.DEFAULT_OBJECT_MAPPER);
    }

    @Test
    void readsTypedValuesFromTaskInput() {
        // Strings are given as quoted JSON text, so "\"  Ada \"" decodes to a string that keeps
        // its spaces.
        JnwJsonInputData data = input(Map.of(
                "name", "\"  Ada \"", "active", "true", "count", "42",
                "tags", "[\"a\",\"b\"]", "point", "{\"x\":1}"));

        assertEquals("  Ada ", data.getRequiredStringValue("name"));
        // The not-blank read trims, so "  Ada " comes back as "Ada", while the required read above
        // keeps the spaces.
        assertEquals(Optional.of("Ada"), data.getNotBlankStringValue("name"));
        assertEquals(Optional.of(true), data.getBooleanValue("active"));
        assertEquals(Optional.of(42), data.getIntValue("count"));
        assertEquals(Map.of("x", 1), data.getRequiredValue("point", Map.class));
        assertEquals(List.of("a", "b"), data.getValueAsType("tags", new TypeReference<List<String>>() { }));
        // The raw read returns the stored JSON text as it was given, not a decoded value.
        assertEquals("{\"x\":1}", data.getRequiredRawJson("point"));
    }

    @Test
    void absentNullAndBlankValuesCountAsMissing() {
        // "null" is the JSON null literal, not a missing key, yet the reads below expect it to
        // count as missing too.
        JnwJsonInputData data = input(Map.of("nothing", "null", "blank", "\"   \""));

        // For an absent key the typed read returns null instead of throwing; only the required
        // reads throw.
        assertNull(data.getValueAsType("missing", String.class));
        assertEquals(Optional.empty(), data.getRawJson("missing"));
        assertEquals(Optional.empty(), data.getStringValue("nothing"));
        assertEquals(Optional.empty(), data.getNotBlankStringValue("blank"));
        NoSuchElementException absent = assertThrows(NoSuchElementException.class,
                () -> data.getRequiredValue("missing", Integer.class));
        // The message quotes the key, as 'missing', so a caller can tell which input was absent.
        assertTrue(absent.getMessage().contains("'missing'"));
        assertThrows(NoSuchElementException.class, () -> data.getRequiredStringValue("nothing"));
        assertThrows(NoSuchElementException.class, () -> data.getRequiredRawJson("missing"));
    }

    @Test
    void invalidJsonIsRejectedNamingTheKey() {
        JnwJsonInputData data = input(Map.of("bad", "{oops"));

        IllegalArgumentException asClass = assertThrows(IllegalArgumentException.class,
                () -> data.getValueAsType("bad", Integer.class));
        // The class form of the read also names the target type by its full class name.
        assertTrue(asClass.getMessage().contains("'bad'") && asClass.getMessage().contains("java.lang.Integer"));
        IllegalArgumentException asReference = assertThrows(IllegalArgumentException.class,
                () -> data.getValueAsType("bad", new TypeReference<List<String>>() { }));
        assertTrue(asReference.getMessage().contains("'bad'"));
        // The raw read signals bad JSON with IllegalStateException, unlike the typed reads above,
        // which use IllegalArgumentException.
        IllegalStateException raw = assertThrows(IllegalStateException.class, () -> data.getRawJson("bad"));
        assertTrue(raw.getMessage().contains("'bad'"));
    }
}
