// Stand-in for the shrunk netty class b.a.c.ra, for its static logger a_4 (an io.netty InternalLogger).
package b.a.c;

import io.netty.util.internal.logging.InternalLogger;
import io.netty.util.internal.logging.InternalLoggerFactory;

public final class ra {
    public static final Logger a_4 = new Logger(InternalLoggerFactory.getInstance(ra.class));

    private ra() {
    }

    public static final class Logger {
        private final InternalLogger logger;

        Logger(InternalLogger logger) {
            this.logger = logger;
        }

        public boolean isWarnEnabled() {
            return logger.isWarnEnabled();
        }

        /** warn; a trailing Throwable is logged as the cause. */
        public void c(String format, Object... args) {
            logger.warn(format, args);
        }
    }
}
