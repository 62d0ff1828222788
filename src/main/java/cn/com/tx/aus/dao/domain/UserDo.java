/*
 * A read-only user record filled by Gson from JSON; any field may be null when its key is absent,
 * and Serializable lets it travel as the "UP" Intent extra.
 */
package cn.com.tx.aus.dao.domain;

import java.io.Serializable;

public class UserDo implements Serializable
{
    private Integer uid;
    private String nick;
    private Byte sex;
    private Integer province;
    private Integer city;
    private String face;

    public Integer getUid()
    {
        return uid;
    }

    public String getNick()
    {
        return nick;
    }

    public Byte getSex()
    {
        return sex;
    }

    public Integer getProvince()
    {
        return province;
    }

    public Integer getCity()
    {
        return city;
    }

    public String getFace()
    {
        return face;
    }
}
