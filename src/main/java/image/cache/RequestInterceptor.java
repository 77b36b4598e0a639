package image.cache;

import n7.b0_2;
import n7.d0_2;

public interface RequestInterceptor {

    /**
     * One-method hook: given the request, the implementation returns the result in its place.
     */
    d0_2 intercept(b0_2 request);

}
