/*
 * Records client errors as rows in the local error-log table and uploads them later in one batch.
 * publishClientException only stores a row with the time, client key, kind, package name, version
 * code, URL and stack trace. syncLogs sends every stored row. Only the ids the server returns are
 * deleted, so rows it does not acknowledge stay for the next sync.
 */
package nl.dorritro.profiles.handlers;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import nl.dorritro.profiles.ProfilesApp;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.db.models.ErrorLog;
import nl.dorritro.profiles.util.ErrorUtil;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonIdsResponse;
import nl.dordalix.models.request.PostErrorLog2;
import nl.dordalix.models.request.PostErrorLogs2;

public class ErrorLogHandler {
    private static final String KIND_CLIENT = "client";
    private static final String KIND_DB = "db";
    private static final Gson ERROR_GSON = new GsonBuilder().setPrettyPrinting().create();

    private ProfilesApp app;

    public ErrorLogHandler(ProfilesApp app) {
        this.app = app;
    }

    public void publishClientException(String url, Throwable throwable) {
        publishError(KIND_CLIENT, url, throwable);
    }

    /**
     * Only stores the row; nothing is sent until syncLogs runs.
     */
    private void publishError(String kind, String url, Throwable throwable) {
        ErrorLog error = new ErrorLog();
        error.setMs(System.currentTimeMillis());
        error.setClientKey(app.getProfile().getClientKey());
        error.setKind(kind);
        error.setApp(app.getPackageName());
        error.setVersionCode(app.getVersionCode());
        error.setUrl(url);
        error.setStackTrace(ErrorUtil.getStacktrace(throwable));
        app.getProfilesDB().getErrorLog().insert(error);
    }

    /**
     * A response with null ids deletes nothing. A moved response is ignored, so in both cases the
     * rows stay for the next sync.
     */
    private final ResultHandler<JsonIdsResponse> errorResultHandler = new ResultHandler<JsonIdsResponse>() {
        @Override
        public void onComplete(JsonIdsResponse jsonIdsResponse) {
            if (jsonIdsResponse.getIds() != null) {
                app.getProfilesDB().getErrorLog().delete(jsonIdsResponse.getIds());
            }
        }

        @Override
        public void onMoved(WebResponse webResponse) {

        }
    };

    /**
     * An empty table sends no request. Any failure while reading or posting is printed and
     * swallowed, and the rows stay stored for a later call.
     */
    public void syncLogs() {
        try {
            List<ErrorLog> logs = app.getProfilesDB().getErrorLog().getAll();
            if (logs.isEmpty()) {
                return;
            }
            app.getProfilesClient().postErrorLogs(app, toJson(logs), errorResultHandler);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private String getErrorData(Object data) {
        if (data instanceof byte[]) {
            return "byte[" + ((byte[]) data).length + "]";
        } else if (data instanceof Bitmap) {
            return "Bitmap";
        } else {
            return ERROR_GSON.toJson(data);
        }
    }

    /**
     * The version code is narrowed with intValue, so a null version code throws here; syncLogs
     * catches that, and the whole batch is skipped.
     */
    private PostErrorLog2 toJson(ErrorLog error) {
        return new PostErrorLog2(error.getId(), error.getClientKey(), error.getMs(),
                error.getApp(), error.getVersionCode().intValue(), error.getUrl(),
                error.getData(), error.getStackTrace());
    }

    /**
     * One upload entry per stored row, in the order getAll returned them.
     */
    private PostErrorLogs2 toJson(List<ErrorLog> errors) {
        List<PostErrorLog2> postErrors = new ArrayList<>();
        for (ErrorLog error : errors) {
            postErrors.add(toJson(error));
        }
        return new PostErrorLogs2(postErrors);
    }
}
