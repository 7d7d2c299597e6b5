package api;

import android.content.Context;

import com.google.android.gms.common.api.Status;

import remote.TaskRequest;
import tasks.Result;
import tasks.TaskSource;

/**
 * Stand-in for the GMS GoogleApi, the base of API clients that run requests against a Play
 * services API. There is no Play services here: every request fails with API_NOT_CONNECTED (17).
 */
public class GoogleApi {

    public final Context context;
    public final Api api;
    public final Object options;

    public GoogleApi(Context context, Api api, Object options, Settings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    /** Runs a request; mode 1 is a write, 2 a read. */
    public final Result execute(int mode, TaskRequest request) {
        TaskSource source = new TaskSource();
        source.setException(new ApiException(new Status(17)));
        return source.task;
    }

    public static final class Settings {
        public static final Settings DEFAULT = new Settings();
    }
}
