/*
 * Holds an error reply from the server, with a status code, a developer message and a user-facing
 * message, all kept as strings and filled from a JSON object by fromJson.
 */
package com.ralnoro.nettext.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiError extends BaseBean implements Serializable {
    private String statusCode;
    private String devMessage;
    private String errorMessage;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public ApiError() {
    }

    /**
     * Reads status_code, dev_message and error_message in that order. getString throws
     * JSONException for an absent key, so a reply lacking dev_message still leaves statusCode set
     * while both messages keep their earlier values.
     */
    public void fromJson(JSONObject json) throws JSONException {
        this.setStatusCode(json.getString("status_code"));
        this.setDevMessage(json.getString("dev_message"));
        this.setErrorMessage(json.getString("error_message"));
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getDevMessage() {
        return devMessage;
    }

    public void setDevMessage(String devMessage) {
        this.devMessage = devMessage;
    }
}
