package cn.com.tx.aus.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PropertiesUtil
{
    public enum SpKey
    {
        searchOption
    }

    private static PropertiesUtil instance;
    private final SharedPreferences sp;

    private PropertiesUtil(Context context)
    {
        sp = context.getSharedPreferences("aus", Context.MODE_PRIVATE);
    }

    /** Binds the settings to the running application; BaseActivity calls it as each screen opens. */
    public static void init(Context context)
    {
        instance = new PropertiesUtil(context.getApplicationContext());
    }

    public static PropertiesUtil getInstance()
    {
        return instance;
    }

    public String getString(SpKey key, String defValue)
    {
        return sp.getString(key.name(), defValue);
    }

    public void setString(SpKey key, String value)
    {
        sp.edit().putString(key.name(), value).commit();
    }
}
