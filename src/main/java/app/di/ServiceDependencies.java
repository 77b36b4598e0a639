/*
 * Supplies the DoctorApi that each component's service provider fetches on every get.
 */
package app.di;

import api.DoctorApi;

public interface ServiceDependencies {

    DoctorApi getService();

}
