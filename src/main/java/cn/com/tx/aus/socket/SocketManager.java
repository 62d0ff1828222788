package cn.com.tx.aus.socket;

import java.io.IOException;
import java.net.Socket;

public class SocketManager
{
    private static final SocketManager INSTANCE = new SocketManager();
    /** The connection for the server's pushes; nothing in this code opens one. */
    private Socket socket;

    public static SocketManager getInstance()
    {
        return INSTANCE;
    }

    public synchronized void stop()
    {
        try
        {
            if (socket != null)
            {
                socket.close();
            }
        }
        catch (IOException e)
        {
        }
        socket = null;
    }
}
