package app.webview;

import android.net.http.SslCertificate;

import app.dispatch.Dispatcher;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;

/** The SslCertificate calls Dart makes, answered from the certificate; registrar (or null) supplies the codec. */
public class SslCertificateApi {
    public final Dispatcher registrar;

    public SslCertificateApi(Dispatcher registrar) {
        this.registrar = registrar;
    }

    public String getIssuedBy(SslCertificate certificate) {
        return certificate.getIssuedBy().getDName();
    }

    public String getIssuedTo(SslCertificate certificate) {
        return certificate.getIssuedTo().getDName();
    }

    public Long getValidNotAfterMsSinceEpoch(SslCertificate certificate) {
        Date date = certificate.getValidNotAfterDate();
        return date == null ? null : date.getTime();
    }

    public Long getValidNotBeforeMsSinceEpoch(SslCertificate certificate) {
        Date date = certificate.getValidNotBeforeDate();
        return date == null ? null : date.getTime();
    }

    /** The DER encoding of the X.509 certificate, or null when the certificate has none. */
    public byte[] getX509Certificate(SslCertificate certificate) throws CertificateEncodingException {
        X509Certificate x509 = certificate.getX509Certificate();
        return x509 == null ? null : x509.getEncoded();
    }
}
