// Stand-in for the native worker's core API, which no registry serves: gives a plain Jackson ObjectMapper.
package com.dorsadex.spa.jnative.worker.core.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class JacksonObjectMapperFactory {

    private JacksonObjectMapperFactory() {
    }

    public static ObjectMapper createObjectMapper() {
        return new ObjectMapper();
    }
}
