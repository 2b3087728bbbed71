// Stand-in for the native worker's core API, which no registry serves: what the worker calls for each task.
package com.dorsadex.spa.jnative.worker.core.task;

import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputData;

public interface ITaskProcessor {

    TaskOutputData process(TaskInputData input);
}
