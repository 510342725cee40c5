// The one account store of the stand-in servers: the IoT cloud and the REST server know one account
// by its phone, as the real servers do. While either runs (the start command and the tests run both),
// a password set on one of them (sign-up, reset, change) and a phone change hold on both; each keeps its
// own record of the account besides, made on first use, which follows a phone change. The store starts empty
// when the first of them starts.
// The REST server's live sessions vouch for an account in the IoT cloud's third-party sign-in.
package stub;

import java.util.HashMap;
import java.util.Map;

public final class Accounts {
    private static final Map<String, String> passwords = new HashMap<>();
    /** The REST server's live sessions while it runs: the phone of the account a token signs in, else null. */
    public static volatile java.util.function.Function<String, String> sessions = token -> null;
    /** Told of each phone change (old phone, new phone) while the IoT cloud runs, whose record follows it. */
    public static volatile java.util.function.BiConsumer<String, String> moved = (from, to) -> { };
    private static int running;

    private Accounts() {
    }

    public static synchronized void open() {
        if (running++ == 0) {
            passwords.clear();
        }
    }

    public static synchronized void close() {
        running = Math.max(0, running - 1);
    }

    /** The account's password, or null while neither server knows the phone. */
    public static synchronized String password(String phone) {
        return phone == null ? null : passwords.get(phone);
    }

    public static synchronized void put(String phone, String password) {
        if (phone != null) {
            passwords.put(phone, password);
        }
    }
}
