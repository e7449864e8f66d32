/*
 * Talks to the sampling device over UDP: send puts one datagram to the device, and the loop that
 * Receiver starts hands every datagram that comes back, as text, to the observers. The device is
 * found at its usual Wi-Fi address unless the system properties n270x.device.host and
 * n270x.device.port point elsewhere.
 */
package com.example.n270x;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Observable;

public class UDPClient extends Observable {
    public static final String DEFAULT_HOST = "192.168.4.1";
    public static final int DEFAULT_PORT = 8080;

    public boolean listenStatus;
    private final DatagramSocket socket;
    private final String host = System.getProperty("n270x.device.host", DEFAULT_HOST);
    private final int port = Integer.getInteger("n270x.device.port", DEFAULT_PORT);

    public UDPClient() {
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the background loop that, while listenStatus holds, receives on the socket that sends.
     */
    public void Receiver() {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (listenStatus) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    setChanged();
                    notifyObservers(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    if (socket.isClosed()) {
                        return;
                    }
                }
            }
        }, "UDPClient-Receiver");
        thread.setDaemon(true);
        thread.start();
    }

    public void send(byte[] data, int length) throws IOException {
        socket.send(new DatagramPacket(data, length, InetAddress.getByName(host), port));
    }
}
