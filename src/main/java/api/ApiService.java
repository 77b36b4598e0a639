/*
 * Lets code built before the API exists reach it afterwards.
 */
package api;

/**
 * Holds the DoctorApi that AppModule builds, so that TokenAuthenticator, which the HTTP client
 * needs before the API exists, can call the refresh endpoint later.
 */
public class ApiService {
    /**
     * Null until setDoctorApi runs, so any read made before then gets null.
     */
    private DoctorApi doctorApi;

    public DoctorApi getDoctorApi() {
        return doctorApi;
    }

    public void setDoctorApi(DoctorApi doctorApi) {
        this.doctorApi = doctorApi;
    }
}
