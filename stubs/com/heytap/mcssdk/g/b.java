// Stand-in for the OPPO (HeyTap) push SDK's callback, under the name its caller imports (a phone
// maker's push service): b(code, registerId) answers a registration; the others answer the
// service's other commands.
package com.heytap.mcssdk.g;

import com.heytap.mcssdk.j.f_2;

import java.util.List;

public interface b {
    void b(int code, String registerId);

    void a(int code);

    void a(int code, int status);

    void a(int code, String value);

    void a(int code, List<f_2> list);

    void b(int code, int status);

    void b(int code, List<f_2> list);

    void c(int code, List<f_2> list);

    void d(int code, List<f_2> list);

    void e(int code, List<f_2> list);

    void f(int code, List<f_2> list);

    void g(int code, List<f_2> list);

    void h(int code, List<f_2> list);

    void i(int code, List<f_2> list);
}
