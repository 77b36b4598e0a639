package api;

public class ApiUrls {
    public static final String apiBaseUrl = String.format("https://%s.telemed.%s/", "api", "example");
    public static final String apiBaseUrlMirror = String.format("https://%s.telemed.%s/", "api", "example");
    public static final String socketUrl = String.format("wss://%s.telemed.%s/eclinic/doctors/ws?authorization=tokenId", "api", "example");
}
