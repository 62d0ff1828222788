/*
 * Keeps string options in the private "aus" preferences file, keyed by SpKey names, through one
 * shared instance.
 */
package cn.com.tx.aus.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PropertiesUtil
{
    public enum SpKey
    {
        searchOption
    }

    private static final PropertiesUtil INSTANCE = new PropertiesUtil();
    /**
     * Null until init runs, so getString and setString need an earlier init; each init rebinds to
     * the same file.
     */
    private SharedPreferences sp;

    /** BaseActivity calls it as each screen opens. */
    public static void init(Context context)
    {
        INSTANCE.sp = context.getSharedPreferences("aus", Context.MODE_PRIVATE);
    }

    public static PropertiesUtil getInstance()
    {
        return INSTANCE;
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
