package api;

import n7.a0_2;
import n7.b0_2;
import n7.d0_2;
import n7.e0_2;
import n7.w_2;
import n7.x_2;

public class StatusFixInterceptor implements w_2 {

    @Override
    public d0_2 a(w_2.a_2 chain) {
        d0_2 response;
        // One "{}" JSON body is built per call and reused by every rewritten response below.
        e0_2 failedFixBody = e0_2.n(x_2.g("application/json"), "{}");

        b0_2 request = chain.a();
        b0_2.a_2 newBuilder = request.i();

        // Add the "Content-Type: application/json" header
        newBuilder.a("Content-Type", "application/json");

        //return a synthetic 500 response if some exceptions occur.
        try {
            response = chain.b(newBuilder.b());
        } catch (Exception e) {
            // Any exception, not only an I/O one, becomes this 500, so callers cannot tell a
            // transport failure from a real server 500.
            e.printStackTrace();
            return new d0_2.a_2()
                    .g(500)
                    .b(failedFixBody)
                    .q(a0_2.HTTP_1_1)
                    .s(chain.a())
                    .c();
        }

        //map successful 201/204/205 responses to 200; only 201 keeps its body.
        if (response.F() &&
                (response.m() == 201 || response.m() == 204 || response.m() == 205)) {
            if (response.m() == 201) {
                return response.N()
                        .g(200)
                        .b(response.a())
                        .q(a0_2.HTTP_1_1)
                        .s(chain.a())
                        .c();
            }
            return response.N()
                    .g(200)
                    .b(failedFixBody)
                    .q(a0_2.HTTP_1_1)
                    .s(chain.a())
                    .c();
        }

        //return the original response when its body has unknown length or more than 12 bytes.
        if (response.a() != null &&
                (response.a().f() == -1L || response.a().f() > 12L)) {
            // A 13-byte body passes unchanged, while a 12-byte or empty body falls through and is
            // replaced by "{}" under the same status. A missing body also falls through to that
            // replacement.
            return response;
        }

        //otherwise keep the code and replace the body with an empty JSON object.
        return response.N()
                .g(response.m())
                .b(failedFixBody)
                .q(a0_2.HTTP_1_1)
                .s(chain.a())
                .c();
    }
}
