package cn.com.tx.aus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.PropertiesUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** The search tab's jobs, against the server's stand-in of stubs/ (its users: stubs/users.csv). */
@RunWith(RobolectricTestRunner.class)
public class Tab2SearchActivityTest
{
    private static Process server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception
    {
        server = new ProcessBuilder("python3", "stubs/server.py", "0").start();
        url = "http://127.0.0.1:" + new Scanner(server.getInputStream()).nextLine() + "/";
    }

    @AfterClass
    public static void stopServer()
    {
        server.destroy();
    }

    /** Signs in as sign-in would: a man of province 11, city 1101. */
    @Before
    public void signIn()
    {
        F.SERVER = url;
        F.user = JsonUtil.Json2T("{uid:99,sex:1,province:11,city:1101}", UserDo.class);
    }

    static Tab2SearchActivity open()
    {
        return Robolectric.buildActivity(Tab2SearchActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, as the server's answers arrive. */
    static void await(BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String stored()
    {
        return PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.searchOption, null);
    }

    /** The uids that the list shows, as "1,2,". */
    static String shown(Tab2SearchActivity tab)
    {
        String uids = "";
        for (int i = 0; i < tab.adapter.getCount(); i++)
        {
            uids += ((UserDo) tab.adapter.getItem(i)).getUid() + ",";
        }
        return uids;
    }

    static String range(int from, int to)
    {
        return from > to ? "" : from + "," + range(from + 1, to);
    }

    @Test
    public void firstSearchLooksForTheOppositeSexInTheCityThenTheProvince() throws Exception
    {
        Tab2SearchActivity tab = open();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("{\"sex\":2,\"locate\":11,\"city\":1101}", stored());
        await(() -> !tab.adapter.isEmpty());
        assertEquals(range(1, 6) + range(1, 30), shown(tab));
        assertFalse(loading.isShowing());
    }
}
