/*
 * Holds process-wide state: the signed-in user and the base URL every server request is appended
 * to.
 */
package cn.com.tx.aus;

import cn.com.tx.aus.dao.domain.UserDo;

public class F
{
    /** Set by sign-in, which is not part of this code. */
    public static UserDo user;
    /** By default the server's stand-in, stubs/server.py, on this machine. */
    public static String SERVER = "http://localhost:8080/";
}
