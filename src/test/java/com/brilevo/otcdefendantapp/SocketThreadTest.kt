/*
 * Checks that SocketThread sends its message over TCP and prints the reply. A loopback server
 * reads once and answers "ACK " plus what it read. Meanwhile System.out is captured so that the
 * printed line can be searched for.
 */
package com.brilevo.otcdefendantapp

import com.brilevo.otcdefendantapp.services.SocketThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** One message to a TCP server, the reply printed. */
@RunWith(RobolectricTestRunner::class)
class SocketThreadTest {
    @Test
    fun sendsAndPrintsReply() {
        val out = System.out
        val captured = ByteArrayOutputStream()
        System.setOut(PrintStream(captured, true))
        try {
            // Port 0 lets the system choose a free port, which is read back as localPort; a
            // backlog of 1 fits the single client.
            ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
                var got = ""
                val srv = thread {
                    server.accept().use { s ->
                        val b = ByteArray(64)
                        got = String(b, 0, s.getInputStream().read(b))
                        s.getOutputStream().write("ACK $got".toByteArray())
                    }
                }
                SocketThread("127.0.0.1", server.localPort, "hello").start()
                srv.join(5000)
                assertEquals("hello", got)
                val end = System.currentTimeMillis() + 5000
                // The reply is printed on SocketThread's own thread, so the output is polled every
                // 20 ms for up to 5 s rather than read once.
                while ("Received data: ACK hello" !in captured.toString() && System.currentTimeMillis() < end) Thread.sleep(20)
                assertTrue(captured.toString(), "Received data: ACK hello" in captured.toString())
            }
        } finally {
            System.setOut(out)
        }
    }
}
