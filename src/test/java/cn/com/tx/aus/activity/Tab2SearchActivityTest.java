/*
 * Drives Tab2SearchActivity under Robolectric against a real HTTP server process started once for
 * the class, expecting its data to give the uid lists asserted below. Each test signs in as the
 * same user and points F.SERVER at that process, opens the tab, then waits for background requests
 * by running main-looper tasks until a condition holds. Expected lists are uid strings built by
 * range and compared with the adapter's order through shown.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.com.tgqa.aus.R;
import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.widget.MyGallery;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Scanner;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** The tab's jobs, against stubs/server.py serving stubs/users.csv. */
@RunWith(RobolectricTestRunner.class)
public class Tab2SearchActivityTest
{
    private static Process server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception
    {
        server = new ProcessBuilder("python3", "stubs/server.py", "0").start();
        // The process prints its port as its first line and the URL is built from it; nextLine
        // blocks until then, so no test starts before the server answers.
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
        // F.user is built from JSON, the way Gson fills UserDo, since UserDo has no setters.
        F.SERVER = url;
        F.user = JsonUtil.Json2T("{uid:99,sex:1,province:11,city:1101}", UserDo.class);
    }

    static Tab2SearchActivity open()
    {
        return Robolectric.buildActivity(Tab2SearchActivity.class).setup().get();
    }

    static void await(BooleanSupplier done)
    {
        // Up to 400 rounds of 25 ms, about 10 s in all; each round runs queued main-looper tasks
        // one by one and stops once done holds, so later tasks stay queued.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++)
        {
            LockSupport.parkNanos(25000000);
            while (!done.getAsBoolean() && !shadowOf(Looper.getMainLooper()).isIdle())
            {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static Tab2SearchActivity loaded()
    {
        Tab2SearchActivity tab = open();
        await(() -> !tab.adapter.isEmpty());
        return tab;
    }

    static <T extends Activity> T started(Activity from, Class<T> type)
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the next launched screen's class, then builds it from that same Intent so its
        // extras arrive.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void store(String options)
    {
        // Binds PropertiesUtil first, as no activity may have been created yet in this test.
        PropertiesUtil.init(RuntimeEnvironment.getApplication());
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.searchOption, options);
    }

    static String shown(Tab2SearchActivity tab)
    {
        String uids = "";
        for (int i = 0; i < tab.adapter.getCount(); i++)
        {
            uids += tab.adapter.getItem(i).getUid() + ",";
        }
        return uids;
    }

    /**
     * Matches shown's format, trailing comma included: range(1, 3) is "1," + range(2, 3), giving
     * "1,2,3,", and a from above to gives "".
     */
    static String range(int from, int to)
    {
        return from > to ? "" : from + "," + range(from + 1, to);
    }

    static int indicator(Tab2SearchActivity tab)
    {
        // Child 0 is the strip SwipeRefreshLayout's constructor adds, shown while a refresh or
        // load runs.
        return tab.mSwipeLayout.getChildAt(0).getVisibility();
    }

    static void pull(Tab2SearchActivity tab)
    {
        // Press at y 10 and release at y 400 with the list at its top: a 390 px move, more than 64
        // dp at any density below 6.
        tab.mSwipeLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tab.mSwipeLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
        assertEquals(View.VISIBLE, indicator(tab));
        await(() -> indicator(tab) == View.GONE);
    }

    @Test
    public void firstSearchLooksForTheOppositeSexInTheCityThenTheProvince() throws Exception
    {
        Tab2SearchActivity tab = open();
        // The first open stores options of the sex opposite to the signed-in user's 1, with the
        // user's province 11 and city 1101.
        assertEquals("{\"sex\":2,\"locate\":11,\"city\":1101}", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.searchOption, null));
        await(() -> !tab.adapter.isEmpty());
        // Uids 1 to 6 come first, then 1 to 30, and the loading dialog must be closed once they
        // show.
        assertEquals(range(1, 6) + range(1, 30), shown(tab));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scrollingToTheLastRowAppendsPageOneThenTwo()
    {
        Tab2SearchActivity tab = loaded();
        for (int pg = 1; pg <= 2; pg++)
        {
            // Selecting the last row and reporting an idle scroll triggers the layout's load, as a
            // fling to the end would.
            tab.list.setSelection(tab.list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            tab.mSwipeLayout.onScrollStateChanged(tab.list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            await(() -> indicator(tab) == View.GONE);
            assertEquals(pg, tab.pg);
            // The expected list is the same on both rounds: page one adds uid 31 and page two adds
            // nothing.
            assertEquals(range(1, 6) + range(1, 31), shown(tab));
        }
    }

    @Test
    public void storedOptionsAreUsedAndPullingDownReadsThemAgain()
    {
        store("{\"sex\":2,\"locate\":11,\"city\":0}");
        Tab2SearchActivity tab = loaded();
        assertEquals(range(1, 30), shown(tab));
        // Storing new options and pulling shows the refresh re-reads them: city 1102 brings uids 7
        // to 19 ahead of 1 to 30.
        store("{\"sex\":2,\"locate\":11,\"city\":1102}");
        pull(tab);
        assertEquals(range(7, 19) + range(1, 30), shown(tab));
    }

    @Test
    public void aFailedSearchShowsTheEmptyViewAndStopsTheIndicators()
    {
        // After signIn, F.SERVER is moved to an address where requests fail, so the empty view
        // shows and a pull must still hide its indicator.
        F.SERVER = "http://127.0.0.1:1/";
        Tab2SearchActivity tab = open();
        await(() -> tab.searchNone.getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pull(tab);
    }

    @Test
    public void theFilterStoresNewOptionsAndTheTabSearchesWithThem()
    {
        Tab2SearchActivity tab = loaded();
        tab.findViewById(R.id.recommed_buy_vip).performClick();
        SearchOptionActivity options = started(tab, SearchOptionActivity.class);
        // The filter screen starts from the stored city 1101; clearing it and clicking child 4,
        // the save button, stores city 0 and returns RESULT_OK to the tab.
        assertEquals("1101", options.city.getText().toString());
        options.city.setText("");
        options.form.getChildAt(4).performClick();
        shadowOf(tab).receiveResult(options.getIntent(), shadowOf(options).getResultCode(), null);
        await(() -> shown(tab).equals(range(1, 30)));
    }

    @Test
    public void theBannerGalleryMovesItsDotAndOpensItsPages()
    {
        Tab2SearchActivity tab = open();
        MyGallery gallery = tab.headview.findViewById(R.id.banner_gallery);
        // Selecting position 3 lights dot 1, and item clicks at 2 and 3 open the phone-money
        // screen and the web page.
        gallery.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup dots = tab.headview.findViewById(R.id.ll_focus_indicator_container);
        assertEquals(R.drawable.ic_focus_select, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        gallery.performItemClick(null, 2, 2);
        started(tab, SendPhoneMoneyActivity.class);
        gallery.performItemClick(null, 3, 3);
        WebViewActivity page = started(tab, WebViewActivity.class);
        assertEquals("游戏推荐", page.getTitle());
        assertEquals("http://aus.app.example/res/web/aus_wap?uid=99&state=2", shadowOf(page.web).getLastLoadedUrl());
    }

    @Test
    public void openingShowsTheTitleAndTheVipStripWhoseItemsOpenTheirScreens()
    {
        Tab2SearchActivity tab = open();
        assertEquals("搜索", tab.title.getText());
        assertEquals(View.GONE, tab.option.getVisibility());
        assertEquals(View.GONE, tab.back.getVisibility());
        ViewGroup strip = tab.exHead.findViewById(R.id.mygallery);
        // The strip fills from a background request, so its four children are awaited before
        // clicking the first.
        await(() -> strip.getChildCount() == 4);
        assertEquals(2, tab.list.getHeaderViewsCount());
        strip.getChildAt(0).performClick();
        // The first strip item opens that user's profile, whose info text must begin with the
        // expected nick.
        assertTrue(started(tab, PersonalInfoActivity.class).info.getText().toString().startsWith("女1\n"));
        tab.exHead.findViewById(R.id.vip_image).performClick();
        started(tab, BuyMonthVipActivity.class);
        tab.exHead.findViewById(R.id.iv_banner).performClick();
        assertEquals("游戏推荐", started(tab, WebViewActivity.class).getTitle());
    }

    @Test
    public void withoutANetworkTheTabSaysSo()
    {
        // No active network makes the tab show its connection alert as it opens.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        open();
        assertEquals("网络连接异常,请确认您已经连入互联网", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void backAsksBeforeQuitting()
    {
        Tab2SearchActivity tab = open();
        // Back is consumed and only asks; the negative button must leave the tab open and not
        // finishing.
        assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tab.getString(R.string.exit_app), shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing() || tab.isFinishing());
    }
}
