// Part of the stand-in for the app's servers: its own CA, per-host certificates and the trust store clients load.
package stubs.server;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/** Made at the first start in a process: a CA key and certificate; server certificates for each host are signed on first use. */
final class Tls {
    private static final long DAY = 24L * 3600 * 1000;
    private static final char[] KEY_PASSWORD = "stubs".toCharArray();

    final String trustStorePassword = "changeit";
    final Path trustStorePath;
    private final KeyPair caKeys;
    private final X509Certificate caCert;
    private final KeyPair hostKeys;
    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis());
    private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();

    /** One CA a process: a client that keeps the trust of an earlier server in the same JVM trusts the later ones too. */
    private static Tls first;

    Tls(Path trustStorePath) throws Exception {
        synchronized (Tls.class) {
            if (first == null) {
                KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
                gen.initialize(2048, new SecureRandom());
                caKeys = gen.generateKeyPair();
                hostKeys = gen.generateKeyPair();
                X500Principal caName = new X500Principal("CN=Stand-in servers CA, O=stubs");
                JcaX509v3CertificateBuilder b = builder(caName, caName, caKeys);
                b.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
                b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
                caCert = sign(b);
                first = this;
            } else {
                caKeys = first.caKeys;
                hostKeys = first.hostKeys;
                caCert = first.caCert;
            }
        }

        this.trustStorePath = trustStorePath;
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        // The CA made in the constructor is self-signed, so a client accepts these server
        // certificates only after loading this store. The store is written again on every
        // construction, but after the first one in a process, every instance shares that first CA
        // and host key.
        trust.setCertificateEntry("stubs-ca", caCert);
        Files.createDirectories(trustStorePath.toAbsolutePath().getParent());
        try (OutputStream out = Files.newOutputStream(trustStorePath)) {
            trust.store(out, trustStorePassword.toCharArray());
        }
    }

    /** A server-side TLS context whose certificate names this host, signed by the CA. */
    SSLContext contextFor(String host) {
        return contexts.computeIfAbsent(host.toLowerCase(), h -> {
            try {
                JcaX509v3CertificateBuilder b = builder(caCert.getSubjectX500Principal(), new X500Principal("CN=" + h), hostKeys);
                boolean ip = h.matches("[0-9.]+") || h.contains(":");
                GeneralName name = ip ? new GeneralName(GeneralName.iPAddress, InetAddress.getByName(h).getHostAddress())
                        : new GeneralName(GeneralName.dNSName, h);
                b.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(name));
                b.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_serverAuth));
                b.addExtension(Extension.authorityKeyIdentifier, false, new JcaX509ExtensionUtils().createAuthorityKeyIdentifier(caCert));
                X509Certificate cert = sign(b);
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(null, null);
                ks.setKeyEntry("host", hostKeys.getPrivate(), KEY_PASSWORD, new Certificate[] {cert, caCert});
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, KEY_PASSWORD);
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, new SecureRandom());
                return ctx;
            } catch (Exception e) {
                throw new IllegalStateException("certificate for " + h, e);
            }
        });
    }

    private JcaX509v3CertificateBuilder builder(X500Principal issuer, X500Principal subject, KeyPair subjectKeys) throws Exception {
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(serial.incrementAndGet()),
                new Date(now - DAY), new Date(now + 365 * DAY), subject, subjectKeys.getPublic());
        b.addExtension(Extension.subjectKeyIdentifier, false, new JcaX509ExtensionUtils().createSubjectKeyIdentifier(subjectKeys.getPublic()));
        return b;
    }

    private X509Certificate sign(X509v3CertificateBuilder b) throws Exception {
        PrivateKey key = caKeys.getPrivate();
        return new JcaX509CertificateConverter().getCertificate(b.build(new JcaContentSignerBuilder("SHA256withRSA").build(key)));
    }
}
