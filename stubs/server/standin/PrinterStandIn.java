// Stand-in for a network receipt printer (device.md, printers): accepts ESC/POS bytes on
// <standin.ip>:9100, as the app's SocketSender sends them to PrinterInfo.printIp, and keeps each
// connection's bytes as one job so a run can show what was printed.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class PrinterStandIn {

    public static final String IP = System.getProperty("standin.ip", "127.0.0.1");
    public static final int PORT = 9100;
    private static final List<byte[]> JOBS = new ArrayList<>();
    private static ServerSocket server;

    private PrinterStandIn() {
    }

    /** Listens once per JVM; if the port is taken, another process prints. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        try {
            socket.bind(new InetSocketAddress(IP, PORT));
        } catch (BindException e) {
            System.out.println("printer stand-in: " + IP + ":" + PORT + " already bound");
            return;
        }
        server = socket;
        Thread t = new Thread(PrinterStandIn::accept, "printer-standin");
        t.setDaemon(true);
        t.start();
    }

    private static void accept() {
        while (true) {
            try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
                ByteArrayOutputStream job = new ByteArrayOutputStream();
                in.transferTo(job);
                synchronized (JOBS) {
                    JOBS.add(job.toByteArray());
                    JOBS.notifyAll();
                }
            } catch (IOException e) {
                if (server.isClosed()) return;
            }
        }
    }

    /** The jobs printed so far, oldest first. */
    public static List<byte[]> jobs() {
        synchronized (JOBS) {
            return new ArrayList<>(JOBS);
        }
    }

    /** A job's bytes read as text in the printer's code page (Big5 for Traditional Chinese). */
    public static String text(byte[] job) {
        return new String(job, Charset.forName("Big5"));
    }

    public static void clear() {
        synchronized (JOBS) {
            JOBS.clear();
        }
    }
}
