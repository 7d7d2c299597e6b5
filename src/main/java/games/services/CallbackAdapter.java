/*
 * Holds a task source for callback code to complete; it is set once at construction.
 */
package games.services;

import tasks.TaskSource;

public final class CallbackAdapter extends NoteLookup {

    public final TaskSource taskSource;

    public CallbackAdapter(TaskSource taskSource) {
        this.taskSource = taskSource;
    }
}
