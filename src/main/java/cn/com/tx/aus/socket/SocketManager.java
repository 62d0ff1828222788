/*
 * One shared instance is made when the class loads, and getInstance returns that same instance.
 */
package cn.com.tx.aus.socket;

/** Nothing in this code opens the connection for pushed messages, so stop has none to close. */
public class SocketManager
{
    private static final SocketManager INSTANCE = new SocketManager();

    public static SocketManager getInstance()
    {
        return INSTANCE;
    }

    public void stop()
    {
    }
}
