package api;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class StatusFixInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) {
        Response response;
        // One "{}" JSON body is built per call and reused by every rewritten response below.
        ResponseBody failedFixBody = ResponseBody.create(MediaType.get("application/json"), "{}");

        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();

        // Add the "Content-Type: application/json" header
        newBuilder.addHeader("Content-Type", "application/json");

        //return a synthetic 500 response if some exceptions occur.
        try {
            response = chain.proceed(newBuilder.build());
        } catch (Exception e) {
            // Any exception, not only an I/O one, becomes this 500, so callers cannot tell a
            // transport failure from a real server 500.
            e.printStackTrace();
            return new Response.Builder()
                    .code(500)
                    .message("Internal Server Error")
                    .body(failedFixBody)
                    .protocol(Protocol.HTTP_1_1)
                    .request(chain.request())
                    .build();
        }

        //map successful 201/204/205 responses to 200; only 201 keeps its body.
        if (response.isSuccessful() &&
                (response.code() == 201 || response.code() == 204 || response.code() == 205)) {
            if (response.code() == 201) {
                return response.newBuilder()
                        .code(200)
                        .body(response.body())
                        .protocol(Protocol.HTTP_1_1)
                        .request(chain.request())
                        .build();
            }
            return response.newBuilder()
                    .code(200)
                    .body(failedFixBody)
                    .protocol(Protocol.HTTP_1_1)
                    .request(chain.request())
                    .build();
        }

        //return the original response when its body has unknown length or more than 12 bytes,
        //or when it is a successful non-empty reply.
        if (response.body() != null &&
                (response.body().contentLength() == -1L || response.body().contentLength() > 12L
                        || (response.isSuccessful() && response.body().contentLength() > 0L))) {
            // A 13-byte body passes unchanged, and so does a short successful one such as "[]".
            // An empty body, or an error body of 12 bytes or less, falls through and is replaced
            // by "{}" under the same status. A missing body also falls through to that
            // replacement.
            return response;
        }

        //otherwise keep the code and replace the body with an empty JSON object.
        return response.newBuilder()
                .code(response.code())
                .body(failedFixBody)
                .protocol(Protocol.HTTP_1_1)
                .request(chain.request())
                .build();
    }
}
