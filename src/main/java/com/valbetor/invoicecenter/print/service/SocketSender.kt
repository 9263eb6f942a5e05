/*
 * Sends a list of raw byte arrays to a network printer over TCP port 9100. Each call opens a fresh
 * socket and closes it afterward, and failures reach the caller only as thrown exceptions.
 */
package com.valbetor.invoicecenter.print.service

import java.net.InetSocketAddress
import java.net.Socket

object SocketSender {
    private fun connect(printerIp: String): Socket? {
        val socket = Socket()
        return try {
            // Uses a 5000 ms connect timeout. On failure this returns null, and sendData turns
            // that null into an exception.
            socket.connect(InetSocketAddress(printerIp, 9100), 5000)
            socket
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 发送指令到打印机
     *
     * @param ip 打印机IP
     * @param data 指令列表
     */
    @Throws(Exception::class)
    fun sendData(ip: String, data: List<ByteArray>) {
        var openSocket: Socket? = null
        try {
            val socket = connect(ip) ?: throw Exception("socket Failed")
            openSocket = socket
            // The arrays are written in list order over one stream, so their order on the wire
            // matches the list.
            data.forEach {
                socket.getOutputStream().write(it)
            }

            socket.getOutputStream().flush()
            socket.getOutputStream().close()
            socket.close()
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                openSocket?.close()
            } catch (ignored: Exception) {
            }
            // The original message is wrapped in a new exception, which IpPrinterInstance catches
            // and reports as a connection-error event.
            throw Exception("printData Failed. ${e.message}")
        }
    }
}
