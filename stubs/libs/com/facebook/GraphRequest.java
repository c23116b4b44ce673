// Stand-in for the Facebook SDK: Graph API requests; the "me" request is answered, on the main thread's next turn, with the
// asked fields of the account a test set in LoginManager.signedInUser, when the token is that account's (can't be had here: needs Facebook's app and servers).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public GraphResponse executeAndWait() {
        JSONObject user = LoginManager.signedInUser;
        if (accessToken == null || user == null || !user.optString("id").equals(accessToken.getUserId())) {
            return new GraphResponse(this, null, "OAuthException: invalid access token");
        }
        JSONObject me = new JSONObject();
        String fields = parameters.getString("fields", "id,name");
        try {
            for (String field : fields.split(",")) {
                if (user.has(field.trim())) {
                    me.put(field.trim(), user.get(field.trim()));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(this, null, e.toString());
        }
        return new GraphResponse(this, me, null);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = executeAndWait();
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }
}
