/*
 * Implements each w5_2 method by building a request object from its arguments and the shared x1_2
 * client, then passing it to the client's b method. Methods that return a value also create a
 * fresh l0_2 holder, put it in the request, and read the value back through h or i with a numeric
 * argument. Some of them replace a missing result with a default: a random-based long, an empty
 * list, an empty map or 25. The client is fixed at construction, and each method requires it to be
 * non-null, so a null client makes every call throw NullPointerException.
 */
package measurement.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.i1;
import com.google.android.gms.internal.measurement.j1;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.o1;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.x1_2;
import com.google.android.gms.internal.measurement.z0_2;
import com.google.android.gms.measurement.internal.w5_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public final class MeasurementBridge implements w5_2 {
    public final x1_2 client;

    @Override
    public long a() {
        x1_2 api = client;
        Objects.requireNonNull(api);
        l0_2 v = new l0_2();
        api.b(new j1(api, v));
        Long n = (Long) l0_2.F(v.h(500), Long.class);
        // When no Long comes back, the client's counter c is incremented and added to a random
        // long. For example, a counter at 4 becomes 5, and 5 plus the random value is returned.
        // The random generator is seeded with nanoTime XOR currentTimeMillis, and the sum wraps
        // silently on overflow.
        if (n == null) {
            long nextInt = ++api.c;

            Random random = new Random(System.nanoTime() ^ System.currentTimeMillis());
            n = nextInt + random.nextLong();
        }

        return n;
    }

    @Override
    public List b(String objectName, String property) {
        x1_2 api = client;
        Objects.requireNonNull(api);
        final l0_2 v = new l0_2();
        api.b(new b1_2(api, objectName, property, v));
        // l0_2.F casts the result to List, and a null result becomes an immutable empty list.
        List vList = (List) l0_2.F(v.h(5000L), List.class);
        if (vList != null) {
            return vList;
        }

        return Collections.emptyList();
    }

    @Override
    public Map c(String objectName, String property, boolean bool) {
        x1_2 api = client;
        Objects.requireNonNull(api);
        l0_2 v = new l0_2();
        api.b(new l1_2(api, objectName, property, bool, v));
        Bundle bdd = v.h(5000L);
        // Only Double, Long and String values are copied, so other types are dropped. For example,
        // {a: 1L, b: true} becomes {a: 1L}. A null or empty bundle yields an immutable empty map.
        if (bdd != null && bdd.size() != 0) {
            final HashMap hashMap = new HashMap(bdd.size());
            for (String s : bdd.keySet()) {
                Object object = bdd.get(s);
                if (object instanceof Double || object instanceof Long || object instanceof String) {
                    hashMap.put(s, object);
                }
            }
            return hashMap;
        } else {
            return Collections.emptyMap();
        }

    }

    @Override
    public void d(Bundle bdd) {
        x1_2 api = client;
        Objects.requireNonNull(api);
        // The same z0_2 type is also built in i, where it takes the holder and 1 instead of a
        // Bundle and 0.
        api.b(new z0_2(api, bdd, 0));
    }

    @Override
    public String e() {
        x1_2 api = client;
        Objects.requireNonNull(api);
        l0_2 v = new l0_2();
        api.b(new i1(api, v));
        // This string is returned as is, with no default; the same holds for f, i and j.
        return v.i(50L);
    }

    @Override
    public String f() {
        x1_2 api = client;
        Objects.requireNonNull(api);
        l0_2 v = new l0_2();
        api.b(new k1_2(api, v));
        return v.i(500L);
    }

    @Override
    public void g(String objectName, String property, Bundle bdd) {
        x1_2 api = client;
        Objects.requireNonNull(api);
        api.b(new p1_2(api, objectName, property, bdd, true));
    }

    @Override
    public void h(String string) {
        x1_2 api = client;
        Objects.requireNonNull(api);
        api.b(new f1_2(api, string));
    }

    @Override
    public String i() {
        x1_2 api = client;
        Objects.requireNonNull(api);
        l0_2 v = new l0_2();
        api.b(new z0_2(api, v, 1));
        return v.i(500L);
    }

    @Override
    public String j() {
        x1_2 api = client;
        Objects.requireNonNull(api);
        l0_2 v = new l0_2();
        api.b(new h1_2(api, v));
        return v.i(500L);
    }

    @Override
    public void k(String name, String params, Bundle bdd) {
        x1_2 api = client;
        Objects.requireNonNull(api);
        api.b(new a1_2(api, name, params, bdd));
    }

    @Override
    public void l(String s) {
        x1_2 api = client;
        Objects.requireNonNull(api);
        api.b(new g1_2(api, s));
    }

    @Override
    public int m(String s) {
        x1_2 api = client;
        Objects.requireNonNull(api);
        l0_2 v = new l0_2();
        api.b(new o1(api, s, v));
        // l0_2.F casts the result to Integer, and when it is null the method falls back to 25.
        Integer i = (Integer) l0_2.F(v.h(10000L), Integer.class);
        if (i == null) {
            return 25;
        }

        return i;
    }

    public MeasurementBridge(x1_2 api) {
        client = api;
    }
}
