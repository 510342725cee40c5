package stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Enumeration;

/**
 * Test-only trust for the stand-in servers' self-signed certificates: a trust store with the
 * certificates the JVM's javax.net.ssl.trustStore already names, and one more; restore() puts the
 * properties back as they were.
 */
public final class Trust {
    private static final String[] KEYS = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    private static final String PASSWORD = "stub-trust";
    private final String[] saved = new String[KEYS.length];

    private Trust() {
        for (int i = 0; i < KEYS.length; i++) {
            saved[i] = System.getProperty(KEYS[i]);
        }
    }

    public static Trust add(String alias, Certificate certificate) throws Exception {
        Trust t = new Trust();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        if (t.saved[0] != null && new File(t.saved[0]).isFile()) {
            KeyStore before = KeyStore.getInstance(t.saved[2] != null ? t.saved[2] : KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(t.saved[0])) {
                before.load(in, t.saved[1] != null ? t.saved[1].toCharArray() : null);
            }
            for (Enumeration<String> e = before.aliases(); e.hasMoreElements(); ) {
                String a = e.nextElement();
                if (before.getCertificate(a) != null) {
                    trust.setCertificateEntry(a, before.getCertificate(a));
                }
            }
        }
        trust.setCertificateEntry(alias, certificate);
        File file = File.createTempFile(alias + "-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            trust.store(out, PASSWORD.toCharArray());
        }
        System.setProperty(KEYS[0], file.getAbsolutePath());
        System.setProperty(KEYS[1], PASSWORD);
        System.setProperty(KEYS[2], "PKCS12");
        return t;
    }

    public void restore() {
        for (int i = 0; i < KEYS.length; i++) {
            if (saved[i] == null) {
                System.clearProperty(KEYS[i]);
            } else {
                System.setProperty(KEYS[i], saved[i]);
            }
        }
    }
}
