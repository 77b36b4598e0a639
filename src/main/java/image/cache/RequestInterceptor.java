/*
 * Single-method hook mapping an OkHttp request to a response.
 */
package image.cache;

import okhttp3.Request;
import okhttp3.Response;

public interface RequestInterceptor {

    Response intercept(Request request);

}
