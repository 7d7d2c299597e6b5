package games.services;

import java.util.concurrent.atomic.AtomicReference;

import tasks.TaskSource;

/**
 * Stand-in for a Play Games internal holder of a pending call: the object that owns it and the
 * source its outcome completes. Nothing in the stand-in makes one.
 */
public final class TaskRunner {

    public Object owner;
    public final AtomicReference<TaskSource> callbackRef = new AtomicReference<>();

    /** Readies the call for a step; the stand-in has nothing to ready. */
    public void prepare(int step) {
    }

    /** The task that the owner's call completes. */
    public static Object wrap(Object owner, TaskSource source) {
        return source.task;
    }
}
