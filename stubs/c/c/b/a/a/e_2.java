package c.c.b.a.a;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Google Mobile Ads request (not served), under the names the app calls: built
 * by e_2.a_2, whose a.d is the set of test devices and b() builds the request.
 */
public final class e_2 {
    public static final class Params {
        public final Set<String> d = new HashSet<>();
    }

    public static final class a_2 {
        public final Params a = new Params();

        public e_2 b() {
            return new e_2();
        }
    }
}
