/*
 * Bridges a channel message to SslCertificateApi. The constructor fixes which getter this handler
 * answers, onMessage reads the certificate from the message list, and the reply carries either a
 * one-item list or the described error.
 */
package app.webview;

import android.net.http.SslCertificate;

import app.camera.CameraHolder;
import app.util.AuthHelpers;

import java.util.Collections;
import java.util.List;

/**
 * Answers one SslCertificate call (index 0 issuedBy, 1 issuedTo, 2 notAfter, 3 notBefore, 4 X509
 * certificate) for the certificate in the message's first argument: [result] on success, the
 * described error (AuthHelpers.describeThrowable) on failure.
 */
public final class SslCertificateHandler implements CameraHolder.MessageHandler {
    public final SslCertificateApi api;
    public final int index;

    public SslCertificateHandler(SslCertificateApi api, int index) {
        this.api = api;
        this.index = index;
    }

    @Override
    public void onMessage(Object message, CameraHolder.Reply reply) {
        List<?> answer;
        try {
            SslCertificate certificate = (SslCertificate) ((List<?>) message).get(0);
            Object result;
            switch (index) {
                case 0: result = api.getIssuedBy(certificate); break;
                case 1: result = api.getIssuedTo(certificate); break;
                case 2: result = api.getValidNotAfterMsSinceEpoch(certificate); break;
                case 3: result = api.getValidNotBeforeMsSinceEpoch(certificate); break;
                // Any index outside 0 to 3 lands here, so it also yields the encoded certificate.
                default: result = api.getX509Certificate(certificate); break;
            }
            // A null result, such as a missing date, still replies as a one-item list holding
            // null.
            answer = Collections.singletonList(result);
        } catch (Throwable t) {
            answer = AuthHelpers.describeThrowable(t);
        }
        reply.reply(answer);
    }
}
