/*
 * Stand-in for the sampling device, for tests and manual runs; it is not the device's firmware.
 * A UDP server on 127.0.0.1 that answers the commands the app sends (see PROTOCOL.md), one reply
 * per datagram, each computed from the command and the stand-in's own state. By default it uses the
 * wide layout: L replies carry six groups, so the app reads D and R replies (and sends run times)
 * in the wide field widths. Started as the older device ("narrow"), its L replies carry ID,
 * pressure, flow and temperature only (no sample number), so the app reads D and R in the narrow
 * widths: run minutes in 4 digits, the QC record in the first D group, and run times as HHmm.
 * Its E replies are unindexed, E<psig>F<flow>S<count>#, with no interval tail.
 *
 * Run alone: java -cp target/classes standin.DeviceStandIn <port, 0 = free> [firmware] [fail] [narrow]
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceStandIn {
    public static final String DEFAULT_FIRMWARE = "V1.50(HF) 5V";

    private static final Pattern T_CMD = Pattern.compile("T([1-7])([01]\\d|2[0-3])([0-5]\\d)");
    private static final Pattern K_CMD = Pattern.compile("K\\((\\d+)\\)\\((\\d*\\.?\\d+)\\)");
    private static final Pattern E_CMD = Pattern.compile("E(\\d{3,4})");
    private static final Pattern I_CMD = Pattern.compile("I(.{4})");
    private static final Pattern H_CMD = Pattern.compile("H([^#]*)#");
    private static final String FIVE_V = "5555555555555";

    private final int wantedPort;
    private final String firmware;
    private final boolean leakFails;
    private final boolean narrow;
    private final List<String> received = new ArrayList<>();
    private DatagramSocket socket;

    // Device state, guarded by this.
    private String id = "0001";
    private String sampleNo = "";
    private int[] clockSet;            // weekday, HH, mm from the last T; null until then
    private long clockSetAt;
    private Run run;                   // the run behind the stored records
    private boolean runFromR;          // false while run is the default one
    private double fineTuneFlow = -1;  // flow while a K countdown runs
    private double[] leak;             // pStart, pEnd, status of the last leak check
    private String qcRecord;           // the last X record
    private int ticks;

    /** A run as set by R; its records are computed from it. */
    private static class Run {
        String head;      // first 13 characters echoed by R(...), "" for the undated form
        String runtime;   // as sent: HHmm or HHHmm
        String flowCode;  // flow x 10, 3 digits
        int dow, hh, mm, year, month, day, minutes, interval, count;
        double flow;
    }

    public DeviceStandIn(int port, String firmware, boolean leakFails, boolean narrow) {
        this.wantedPort = port;
        this.firmware = firmware.startsWith("V") ? firmware : "V" + firmware;
        this.leakFails = leakFails;
        this.narrow = narrow;
        // Default run so that a fresh stand-in has records: a dated R for now, 15 minutes at 50.0.
        Date now = new Date();
        Calendar c = Calendar.getInstance();
        run = parseRun(new SimpleDateFormat("yyMMdd", Locale.US).format(now) + c.get(Calendar.DAY_OF_WEEK)
                + "00" + new SimpleDateFormat("HHmm", Locale.US).format(now) + "00015" + "500" + "01" + "00000");
    }

    /** Binds the socket, then serves on a daemon thread. */
    public void start() throws SocketException {
        socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", wantedPort));
        Thread t = new Thread(this::serve, "device-stand-in");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        if (socket != null) socket.close();
    }

    /** Every command received, in order, with its trailing CR-LF removed. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public synchronized String deviceId() {
        return id;
    }

    public synchronized String sampleNumber() {
        return sampleNo;
    }

    private void serve() {
        byte[] buf = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket in = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(in);
            } catch (IOException e) {
                return;
            }
            String cmd = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8).replaceAll("[\r\n]+$", "");
            synchronized (received) {
                received.add(cmd);
            }
            SocketAddress to = in.getSocketAddress();
            send(answer(cmd), to);
            if (cmd.equals("Q")) {
                String result = leakCheck();
                Thread later = new Thread(() -> {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        return;
                    }
                    send(result, to);
                });
                later.setDaemon(true);
                later.start();
            }
        }
    }

    private void send(String reply, SocketAddress to) {
        if (reply == null) return;
        byte[] b = reply.getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(b, b.length, to));
        } catch (IOException e) {
            // socket closed: nothing to answer
        }
    }

    /** The reply to one command, or null for none. */
    private synchronized String answer(String cmd) {
        Matcher m;
        if (cmd.equals("L")) return lReply();
        if (cmd.equals("V")) return firmware;
        if (cmd.equals("Q")) return "QS";
        if (cmd.equals("D000")) return dReply();
        if ((m = T_CMD.matcher(cmd)).matches()) {
            clockSet = new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))};
            clockSetAt = System.currentTimeMillis();
            return "T(" + cmd.substring(1) + ")";
        }
        if (cmd.startsWith("R")) {
            Run r = parseRun(cmd.substring(1));
            if (r == null) return null;
            run = r;
            runFromR = true;
            String runtime = narrow ? String.format(Locale.US, "%02d%02d", r.minutes / 60, r.minutes % 60) : r.runtime;
            return r.head.isEmpty() ? "R" : "R(" + r.head + ")(" + runtime + ")(" + r.flowCode + ")";
        }
        if ((m = I_CMD.matcher(cmd)).matches()) {
            id = m.group(1);
            return "I" + id;
        }
        if ((m = H_CMD.matcher(cmd)).matches()) {
            sampleNo = m.group(1);
            return "H" + sampleNo;
        }
        if ((m = K_CMD.matcher(cmd)).matches()) {
            fineTuneFlow = Integer.parseInt(m.group(1)) > 0 ? Double.parseDouble(m.group(2)) : -1;
            return "K(" + m.group(1) + ")(" + m.group(2) + ")";
        }
        if (cmd.startsWith("X;")) {
            qcRecord = cmd;
            return "X";
        }
        if ((m = E_CMD.matcher(cmd)).matches()) return eReply(Integer.parseInt(m.group(1)));
        return null;
    }

    private double livePressure() {
        return -2.5 + 0.001 * ((ticks * 3) % 11 - 5);
    }

    private String lReply() {
        ticks++;
        double flow = fineTuneFlow >= 0 ? fineTuneFlow : runFromR ? run.flow : 0;
        double temp = 25.0 + 0.1 * (ticks % 3);
        if (narrow) return String.format(Locale.US, "L(%s)(%.4f)(%.1f)(%.1f)", id, livePressure(), flow, temp);
        return String.format(Locale.US, "L(%s)(%.4f)(%.1f)(%.1f)(%s)(%d)",
                id, livePressure(), flow, temp, sampleNo, runFromR ? 1 : 0);
    }

    /** Runs the leak check from the simulated pressure and returns the QO or QF line. */
    private synchronized String leakCheck() {
        double p0 = Math.round(livePressure() * 10000) / 10000.0;
        double p1 = p0 + (leakFails ? 0.5 : 0.05);
        leak = new double[] {p0, p1, leakFails ? 1 : 0};
        // Both pressures in (-10, 0) and p0 < p1 keep the text 31 characters long.
        return (leakFails ? "QFFAILURE" : "QOPASS") + String.format(Locale.US, "(%.4f) - (%.4f) = %.4f", p0, p1, p0 - p1);
    }

    /**
     * D reply: start, run minutes (5 digits, 4 when narrow), actual start, then the leak, QC and
     * sample groups (QC, leak and sample when narrow).
     */
    private String dReply() {
        Run r = run;
        String leakGroup = leak == null ? ""
                : String.format(Locale.US, "%.4f,%.4f,%d", leak[0], leak[1], (int) leak[2]);
        String qc = "0";
        if (qcRecord != null) {
            String[] f = qcRecord.split(";", -1);
            if (f.length > 16) f[16] = String.format(Locale.US, "%05d", r.minutes); // endTime = minutes run
            qc = String.join(";", f);
        }
        String groups = narrow ? "(" + qc + ")(" + leakGroup + ")" : "(" + leakGroup + ")(" + qc + ")";
        return String.format(Locale.US, "D%d%02d%02d" + (narrow ? "%04d" : "%05d") + "%d%02d%02d%s(%d,%02d,%02d,%.1f)",
                r.dow, r.hh, r.mm, r.minutes, r.dow, r.hh, r.mm, groups, r.year, r.month, r.day, r.flow);
    }

    /** E reply for record k of the stored run; the interval tail goes on record 0 (unindexed when narrow). */
    private String eReply(int k) {
        Run r = run;
        int n = r.count;
        if (k >= n) return narrow ? "E0F0S" + n + "#" : "E(0)(0)(" + n + ")(" + n + ")";
        double p = -2.0 - 0.005 * k;
        double f = Math.max(0, r.flow + 0.01 * ((k * 7) % 5 - 2));
        if (narrow) return String.format(Locale.US, "E%.4fF%.2fS%d#", p, f, n);
        String s = String.format(Locale.US, "E(%.4f)(%.2f)(%d)(%d)", p, f, n, k);
        return k == 0 ? s + String.format(Locale.US, "%02d#", r.interval) : s;
    }

    /** The device clock: the time set by T, running on since; before any T, the system clock. */
    private int[] clock() {
        if (clockSet == null) {
            Calendar c = Calendar.getInstance();
            return new int[] {c.get(Calendar.DAY_OF_WEEK), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
        }
        int week = 7 * 1440;
        long passed = (System.currentTimeMillis() - clockSetAt) / 60000;
        int min = (int) (((clockSet[0] - 1) * 1440L + clockSet[1] * 60 + clockSet[2] + passed) % week);
        return new int[] {min / 1440 + 1, min % 1440 / 60, min % 60};
    }

    /**
     * Parses an R payload (after the R): undated <dow><HHmm><runtime><flow>01, 5 V form
     * 5555555555555<runtime><flow>01<p1><endP>, dated <yyMMdd><dow><dd><HHmm><runtime><flow>01[<p1><endP>].
     * The run time width (4 or 5) follows from the length. Null if it fits none.
     */
    private Run parseRun(String p) {
        if (!p.matches("\\d+")) return null;
        Run r = new Run();
        Calendar today = Calendar.getInstance();
        r.year = today.get(Calendar.YEAR);
        r.month = today.get(Calendar.MONTH) + 1;
        r.day = today.get(Calendar.DAY_OF_MONTH);
        String rest;
        int width;
        if (p.length() < 22) {
            if (p.length() < 14) return null;
            r.head = "";
            r.dow = p.charAt(0) - '0';
            r.hh = Integer.parseInt(p.substring(1, 3));
            r.mm = Integer.parseInt(p.substring(3, 5));
            rest = p.substring(5);
            width = rest.length() - 5;
        } else {
            r.head = p.substring(0, 13);
            rest = p.substring(13);
            width = rest.length() - (rest.length() >= 14 ? 10 : 5);
            if (r.head.equals(FIVE_V)) {
                int[] now = clock();
                r.dow = now[0];
                r.hh = now[1];
                r.mm = now[2];
            } else {
                r.year = 2000 + Integer.parseInt(r.head.substring(0, 2));
                r.month = Integer.parseInt(r.head.substring(2, 4));
                r.day = Integer.parseInt(r.head.substring(4, 6));
                r.dow = r.head.charAt(6) - '0';
                r.hh = Integer.parseInt(r.head.substring(9, 11));
                r.mm = Integer.parseInt(r.head.substring(11, 13));
            }
        }
        if ((width != 4 && width != 5) || !rest.startsWith("01", width + 3) || r.dow < 1 || r.dow > 7) return null;
        r.runtime = rest.substring(0, width);
        r.flowCode = rest.substring(width, width + 3);
        r.minutes = Integer.parseInt(r.runtime.substring(0, width - 2)) * 60 + Integer.parseInt(r.runtime.substring(width - 2));
        r.flow = Integer.parseInt(r.flowCode) / 10.0;
        r.interval = 5;
        while (r.minutes / r.interval > 999) r.interval++;
        r.count = Math.max(1, r.minutes / r.interval);
        return r;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String fw = DEFAULT_FIRMWARE;
        boolean fail = false;
        boolean narrow = false;
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("fail")) fail = true;
            else if (args[i].equals("narrow")) narrow = true;
            else fw = args[i];
        }
        DeviceStandIn device = new DeviceStandIn(port, fw, fail, narrow);
        device.start();
        System.out.println(device.port());
        while (true) Thread.sleep(60000);
    }
}
