package dev.volodymyr.proxymod;

import static dev.volodymyr.proxymod.TestGame.click;
import static dev.volodymyr.proxymod.TestGame.paste;
import static dev.volodymyr.proxymod.TestGame.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Joining a server and the Test button, against microsocks on 127.0.0.1 and a plain server on
 * 127.0.0.1:25565, the port that both Join Server (--server of TestGame) and Test use.
 */
class ConnectionTest {
    private static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<>();
    private static ServerSocket server;
    private static Process open;
    private static Process withPassword;

    @BeforeAll
    static void start() throws Exception {
        server = new ServerSocket(25565, 50, InetAddress.getByName("127.0.0.1"));
        Thread accepting = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    RECEIVED.add(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                } catch (Exception ignored) {
                    // Closed at the end, or a test connection that said nothing.
                }
            }
        });
        accepting.setDaemon(true);
        accepting.start();
        open = microsocks(11080);
        withPassword = microsocks(11081, "-u", "bob", "-P", "secret");
    }

    @AfterAll
    static void stop() throws Exception {
        open.destroy();
        withPassword.destroy();
        server.close();
    }

    private static Process microsocks(int port, String... auth) throws Exception {
        List<String> command = new ArrayList<>(List.of("microsocks", "-i", "127.0.0.1", "-p", String.valueOf(port)));
        command.addAll(List.of(auth));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return process;
            } catch (Exception notYet) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("microsocks did not start on " + port);
    }

    private static String waitShown(Predicate<String> line) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (String text : shown()) {
                if (line.test(text)) {
                    return text;
                }
            }
            Thread.sleep(50);
        }
        return fail("not shown: " + shown());
    }

    /**
     * Applies the proxy in the editor, as a player does, and joins the server.
     */
    private static void join(String endpoint, boolean enabled) throws Exception {
        TestGame.restart();
        RECEIVED.clear();
        click("Multiplayer");
        click("Proxy: none");
        paste("IP:PORT", endpoint);
        if (enabled) {
            click("");
        }
        click("Apply");
        click("Join Server");
    }

    @Test
    void joinGoesThroughTheEnabledProxy() throws Exception {
        join("127.0.0.1:11080", true);
        waitShown("Connected"::equals);
        assertEquals("hello", RECEIVED.poll(5, TimeUnit.SECONDS));

        join("socks5://bob:secret@127.0.0.1:11081", true);
        waitShown("Connected"::equals);
        assertEquals("hello", RECEIVED.poll(5, TimeUnit.SECONDS));

        join("127.0.0.1:11082", true);
        waitShown(text -> text.startsWith("Connection refused"));
        assertEquals(null, RECEIVED.poll(200, TimeUnit.MILLISECONDS));

        join("127.0.0.1:11082", false);
        waitShown("Connected"::equals);
    }

    @Test
    void testButtonWaitsForTheProxyToReachTheServer() throws Exception {
        TestGame.restart().pingServer = "127.0.0.1";
        click("Multiplayer");
        click("Proxy: none");
        click("Test");
        waitShown("Test: enter IP:PORT"::equals);

        paste("IP:PORT", "bob:secret@127.0.0.1:11081");
        click("Test");
        waitShown(text -> text.matches("Test: OK \\(\\d+ ms\\)"));

        paste("IP:PORT", "bob:wrong@127.0.0.1:11081");
        click("Test");
        waitShown(text -> text.startsWith("Test: ") && text.contains("authStatus"));
    }
}
