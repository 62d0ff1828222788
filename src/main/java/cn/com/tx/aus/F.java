package cn.com.tx.aus;

import cn.com.tx.aus.dao.domain.UserDo;

public class F
{
    /** The signed-in user: sign-in, which is not part of this code, sets it before the tabs open. */
    public static UserDo user;
    /** The app server's base URL; by default the stand-in of stubs/server.py on this machine. */
    public static String SERVER = "http://localhost:8080/";
}
