package com.dalvatec.tmrsales;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.internal.telephony.GsmAlphabet;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test plumbing: runs stubs/api_stub.py on a free loopback port, routes the app's https requests
 * to it, keeps the lines it prints, and plays the phone's SMS delivery.
 */
public final class StubServer {
    private static final String PORT = "tmr.stub.port";
    private static Process process;
    public static final List<String> lines = new CopyOnWriteArrayList<>();

    private StubServer() {
    }

    public static void start() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        lines.clear();
        process = new ProcessBuilder("python3", "stubs/api_stub.py", String.valueOf(port))
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String ready = out.readLine();
        if (ready == null || !ready.startsWith("READY")) {
            throw new IllegalStateException("the stub did not start: " + ready);
        }
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // the stub stopped
            }
        });
        reader.setDaemon(true);
        reader.start();
        System.setProperty(PORT, String.valueOf(port));
        try {
            // once per JVM; the handler reads the port on each request
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return new URL("http", "127.0.0.1", Integer.parseInt(System.getProperty(PORT)), u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // an earlier test class installed it
        }
    }

    public static void stop() {
        process.destroy();
    }

    /** Idles the main looper, where Volley answers, until done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; the stub printed " + lines);
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The last line the stub printed that starts with prefix, waiting for one. */
    public static String awaitLine(String prefix) throws InterruptedException {
        await(() -> lines.stream().anyMatch(l -> l.startsWith(prefix)));
        String found = null;
        for (String line : lines) {
            if (line.startsWith(prefix)) {
                found = line;
            }
        }
        return found;
    }

    /** Posts a JSON body to the stub as another client would. */
    public static void post(String endpoint, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http", "127.0.0.1",
                Integer.parseInt(System.getProperty(PORT)), "/sales/api/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream body = c.getOutputStream()) {
            body.write(json.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    /** The SMS_RECEIVED broadcast a phone sends for text: one GSM deliver PDU, 7-bit coded. */
    public static Intent smsReceived(String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // no SMSC; SMS-DELIVER; sender "1234"; PID, DCS 0; a time stamp
        pdu.write(new byte[]{0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x00,
                0x62, 0x21, 0x71, (byte) 0x90, 0x00, 0x00, 0x00});
        pdu.write(GsmAlphabet.stringToGsm7BitPacked(text));
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }
}
