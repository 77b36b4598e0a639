/*
 * Holds the server endpoints as constants read once at class load. Each one uses a JVM system
 * property when it is set, and otherwise a default assembled with String.format.
 */
package api;

public class ApiUrls {
    public static final String apiBaseUrl = System.getProperty("doctor.apiBaseUrl", String.format("https://%s.telemed.%s/", "api", "example"));
    public static final String apiBaseUrlMirror = System.getProperty("doctor.apiBaseUrl", String.format("https://%s.telemed.%s/", "api", "example"));
    public static final String socketUrl = System.getProperty("doctor.socketUrl", String.format("wss://%s.telemed.%s/eclinic/doctors/ws?authorization=tokenId", "api", "example"));
}
