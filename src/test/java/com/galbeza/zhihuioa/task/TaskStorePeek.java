package com.galbeza.zhihuioa.task;

import com.galbeza.zhihuioa.TestServer;

import oaserver.TaskStore;

/** What the stand-in holds for a task, read as the detail computes it. */
final class TaskStorePeek {
    private TaskStorePeek() {
    }

    /** The mean of the executors' progress, as the server reports a task's progress. */
    static int meanProgress(int taskId) {
        TaskStore ts = TaskStore.of(TestServer.get().store());
        try {
            java.lang.reflect.Method m = TaskStore.class.getDeclaredMethod("progress", TaskStore.Task.class);
            java.lang.reflect.Method task = TaskStore.class.getDeclaredMethod("task", int.class);
            m.setAccessible(true);
            task.setAccessible(true);
            synchronized (ts) {
                return (int) m.invoke(null, task.invoke(ts, taskId));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
