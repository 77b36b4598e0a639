/*
 * Maps a JSON object through Gson, where @SerializedName binds the key version_code to the field
 * versionCode, while force and url match their own names.
 */
package com.normelin.azpezeshk.doctor.models.service;

import com.google.gson.annotations.SerializedName;

public class VersionModel {
    @SerializedName("force")
    private boolean force;
    @SerializedName("url")
    private String url;
    @SerializedName("version_code")
    private int versionCode;

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isForce() {
        return force;
    }
}
