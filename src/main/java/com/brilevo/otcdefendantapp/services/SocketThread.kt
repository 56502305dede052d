package com.brilevo.otcdefendantapp.services

import android.util.Log

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

/**
 * Sends one message over a new socket. Connecting blocks, so this runs on its own thread.
 */
class SocketThread(private val serverName: String, private val serverPort: Int, private val message: String): Thread() {
    override fun run() {
        try {
            val socket = Socket(serverName, serverPort)

            // Obtener el OutputStream del socket para enviar datos al servidor
            val outputStream: OutputStream = socket.getOutputStream()

            Log.e("Message", "send message: $message")

            // Convertir la cadena de datos a bytes
            val dataBytes = message.toByteArray()

            // Enviar los datos al servidor
            outputStream.write(dataBytes)

            // Recibir datos del servidor
            val inputStream: InputStream = socket.getInputStream()
            // Replies are read on a second thread until the server closes the stream, so this
            // thread can end after writing.
            Thread {
                try {
                    // Each read returns at most 1024 bytes, and each chunk is printed on its own.
                    val buffer = ByteArray(1024)
                    var bytesRead: Int

                    // Leer datos del servidor hasta el fin del flujo
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        val receivedData = String(buffer, 0, bytesRead)
                        println("Received data: $receivedData")
                    }
                } catch (ex: IOException) {
                    ex.printStackTrace()
                } finally {
                    // The server has closed its side, or reading failed: the socket is done.
                    socket.close()
                }
            }.start()

        } catch (ex: IOException) {
            ex.printStackTrace()
        }

    }
}
