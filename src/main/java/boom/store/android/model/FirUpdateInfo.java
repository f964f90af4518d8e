/*
 * Holds the latest-release fields read from a JSON reply. parser maps the JSON onto the four
 * private fields through the shared Gson instance from AppConfig, and the getters only read those
 * fields back.
 */
package boom.store.android.model;

import boom.store.android.application.AppConfig;

import com.google.gson.JsonParseException;

/**
 * FIR返回的最新版本信息；version为版本号（整数文本），versionShort为版本名
 */
public class FirUpdateInfo {
    private String version;
    private String versionShort;
    private String changelog;
    private String installUrl;

    /**
     * 解析FIR的版本json，无法解析时返回null
     */
    public static FirUpdateInfo parser(String json) {
        try {
            // Gson fills the fields by their names, so the names must match the JSON keys, and any
            // key missing from the JSON leaves its field null.
            return AppConfig.getGson().fromJson(json, FirUpdateInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getVersion() {
        return version;
    }

    public String getVersionShort() {
        return versionShort;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getInstallUrl() {
        return installUrl;
    }
}
