/* Stand-in for the mail library (com.teprinciple.mailsender), written for this project. No mail server
 * can be reached, so sendMail writes the message as a MIME .eml file (text and attachments in base64),
 * plus a copy of each attachment, into the outbox folder: the Java system property "mailsender.outbox",
 * else <cache dir>/outbox when the listener is a Context, else <java.io.tmpdir>/outbox. The password is
 * not written. The listener is told at once, on the caller's thread: onSuccess, or onError for a message
 * with no recipient address or a file that can't be read or written. */
package com.teprinciple.mailsender;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MailSender {

    public interface OnMailSendListener {
        void onSuccess();

        void onError(Throwable error);
    }

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final MailSender INSTANCE = new MailSender();

    public static MailSender getInstance() {
        return INSTANCE;
    }

    public void sendMail(Mail mail, OnMailSendListener listener) {
        try {
            write(mail, outbox(listener));
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private static File outbox(OnMailSendListener listener) {
        String dir = System.getProperty("mailsender.outbox");
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        if (listener instanceof Context) {
            return new File(((Context) listener).getCacheDir(), "outbox");
        }
        return new File(System.getProperty("java.io.tmpdir"), "outbox");
    }

    /**
     * The mail server host, port and password are never read here; the real library uses them to
     * log in to the SMTP server and send the message.
     */
    private static void write(Mail mail, File outbox) throws IOException {
        List<String> to = new ArrayList<>();
        if (mail.getToAddress() != null) {
            for (String address : mail.getToAddress()) {
                if (address != null && !address.trim().isEmpty()) {
                    to.add(address.trim());
                }
            }
        }
        if (to.isEmpty()) {
            throw new IllegalArgumentException("The mail has no recipient address");
        }
        if (!outbox.isDirectory() && !outbox.mkdirs()) {
            throw new IOException("Cannot create the outbox " + outbox);
        }
        String stamp = String.valueOf(System.currentTimeMillis());
        String boundary = "----=_Part_" + stamp;
        StringBuilder eml = new StringBuilder();
        eml.append("From: ").append(mail.getFromAddress()).append("\r\n");
        eml.append("To: ").append(join(to)).append("\r\n");
        eml.append("Subject: =?UTF-8?B?").append(base64(text(mail.getSubject()).getBytes(UTF_8), Base64.NO_WRAP)).append("?=\r\n");
        eml.append("Date: ").append(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date())).append("\r\n");
        eml.append("MIME-Version: 1.0\r\n");
        eml.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
        eml.append("--").append(boundary).append("\r\n");
        eml.append("Content-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: base64\r\n\r\n");
        eml.append(base64(text(mail.getContent()).getBytes(UTF_8), Base64.CRLF));
        if (mail.getAttachFiles() != null) {
            for (File file : mail.getAttachFiles()) {
                byte[] bytes = read(file);
                save(bytes, new File(outbox, stamp + "_" + file.getName()));
                eml.append("--").append(boundary).append("\r\n");
                eml.append("Content-Type: application/octet-stream; name=\"").append(file.getName()).append("\"\r\n");
                eml.append("Content-Disposition: attachment; filename=\"").append(file.getName()).append("\"\r\n");
                eml.append("Content-Transfer-Encoding: base64\r\n\r\n");
                eml.append(base64(bytes, Base64.CRLF));
            }
        }
        eml.append("--").append(boundary).append("--\r\n");
        save(eml.toString().getBytes(UTF_8), new File(outbox, stamp + ".eml"));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static String join(List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(item);
        }
        return sb.toString();
    }

    private static String base64(byte[] bytes, int flags) {
        return Base64.encodeToString(bytes, flags);
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void save(byte[] bytes, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
