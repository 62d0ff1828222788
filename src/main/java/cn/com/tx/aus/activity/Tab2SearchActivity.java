/*
 * Shows a search tab that lists users matching a stored search filter, with a looping two-image
 * banner and a strip of recommended avatars added as list headers. Setup inflates both headers and
 * starts a background recommendation fetch. It then loads the filter from preferences, building a
 * default from the current user when none is stored, and requests page 0. The public methods
 * refresh(List), nextPage(List), resetList(int) and viplayout(List) apply fetched results to the
 * screen. When a city-limited result has fewer than 25 users, the in-memory filter drops the city
 * and a wider query is issued once. Pull-to-refresh and load-more drive the page counter pg, and
 * returning from the filter screen re-reads the filter and reloads.
 */
package cn.com.tx.aus.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.tgqa.aus.R;
import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.adapter.SearchAdapter;
import cn.com.tx.aus.activity.view.SwipeRefreshLayout;
import cn.com.tx.aus.activity.widget.CircularImage;
import cn.com.tx.aus.activity.widget.MyGallery;
import cn.com.tx.aus.dao.domain.SearchDo;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.handler.SearchRcHandler;
import cn.com.tx.aus.handler.SearchV2Handler;
import cn.com.tx.aus.runnable.RecommendV2Runnable;
import cn.com.tx.aus.runnable.SearchV2Runnable;
import cn.com.tx.aus.socket.SocketManager;
import cn.com.tx.aus.util.DialogUtil;
import cn.com.tx.aus.util.ImageUtil;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.NetworkUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class Tab2SearchActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener
{
    SwipeRefreshLayout mSwipeLayout;
    ListView list;
    View searchNone, headview, exHead;
    TextView title;
    View back;
    TextView option;
    LayoutInflater inflater;
    SearchAdapter adapter;
    List<UserDo> data;
    PropertiesUtil prop;
    SearchDo search;
    /**
     * Zero-based page index. It is reset to 0 whenever a fresh list is shown and pre-incremented
     * by onLoad, so the first load-more asks for page 1.
     */
    int pg = 0;
    /**
     * Banner drawables; the gallery adapter and the indicator dots both index into this list
     * modulo its size.
     */
    private ArrayList<Drawable> imgList = new ArrayList<Drawable>();
    private MyGallery gallery = null;
    /**
     * Index of the highlighted indicator dot, which is also that dot's view id, because the dots
     * get ids 0..n-1.
     */
    private int preSelImgIndex = 0;
    private LinearLayout ll_focus_indicator_container = null;
    Intent intent;
    /**
     * True while the query is still limited to the user's city. It is set false by the single
     * widening retry, so that retry happens at most once until a refresh or filter change resets
     * it.
     */
    boolean isCity = true;
    /**
     * Page size passed to every search request; it is above the 25-row threshold that triggers
     * widening.
     */
    private int size = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aus_search);
        initView();
        initData();
    }

    @SuppressLint(
    { "ResourceAsColor", "InlinedApi" })
    @SuppressWarnings("deprecation")
    private void initView()
    {

        title = findViewById(R.id.title_name);
        back = findViewById(R.id.back);
        searchNone = findViewById(R.id.searchNone);
        list = findViewById(R.id.list);
        option = findViewById(R.id.more);
        title.setText("搜索");

        option.setVisibility(View.GONE);
        option.setText("筛选");
        back.setVisibility(View.GONE);

        option.setOnClickListener(this);
        findViewById(R.id.recommed_buy_vip).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        list.setDividerHeight(0);
        list.setCacheColorHint(Color.TRANSPARENT);

        mSwipeLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);
        mSwipeLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        inflater = LayoutInflater.from(this);
        // Inflated without a parent; it becomes the second list header and holds the VIP image and
        // the avatar strip.
        exHead = inflater.inflate(R.layout.search_vip_top_item, null);
        vip_image = exHead.findViewById(R.id.vip_image);
        vip_image.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            	Intent toMonthVip = new Intent(Tab2SearchActivity.this,BuyMonthVipActivity.class);
                startActivity(toMonthVip);
            }
        });

        // The recommendation request is made only on API 11 and above, always for pg, which is
        // still 0 here. Its handler is bound to this thread's looper, so anything it posts runs on
        // the UI thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            ThreadUtil.execute(new RecommendV2Runnable(new SearchRcHandler(Looper.myLooper(), Tab2SearchActivity.this, false), pg));
        }
    }

    /**
     * Each call keeps existing children of mygallery and appends one circular avatar per user, so
     * an empty list only plays the animation and wires the banner.
     */
    public void viplayout(List<UserDo> userDoList)
    {
        startImageAnimation();// 开始VIP控件的动画

        LinearLayout mygallery = exHead.findViewById(R.id.mygallery);
        ImageView iv_search_banner = exHead.findViewById(R.id.iv_banner);
        iv_search_banner.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                Intent intent_download = new Intent(Tab2SearchActivity.this, WebViewActivity.class);
                intent_download.putExtra("title", "游戏推荐");
                intent_download.putExtra("url", "http://aus.app.example/res/web/aus_wap?uid=" + F.user.getUid() + "&state=2");
                startActivity(intent_download);

            }
        });
        for (int j = 0; j < userDoList.size(); j++)
        {
            View topView = inflater.inflate(R.layout.search_top_item2, null);
            CircularImage search_image = topView.findViewById(R.id.search_image);
            // Declared final so the click listener below can capture this row's user and pass it
            // as the "UP" extra.
            final UserDo usertop = userDoList.get(j);
            ImageUtil.setImageFast(usertop.getFace(), search_image, ImageUtil.PhotoType.SMALL);
            search_image.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(Tab2SearchActivity.this,PersonalInfoActivity.class);
                    intent.putExtra("UP", usertop);
                    startActivity(intent);
                }
            });

            mygallery.addView(topView);
        }
    }

    /**
     * The animation is attached rather than started, so it plays once for 500 ms when the view is
     * next drawn.
     */
    private void startImageAnimation()
    {
        Animation myAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        myAnimation.setDuration(500);
        myAnimation.setRepeatCount(0);
        vip_image.setAnimation(myAnimation);
    }

    private ImageView vip_image;

    public void initData()
    {

        // Headers are added here, before list.setAdapter below, since ListView on older Android
        // versions only accepts headers before an adapter is set.
        initHeadView();
        prop = PropertiesUtil.getInstance();
        data = new ArrayList<UserDo>();
        adapter = new SearchAdapter(this, data);

        search = JsonUtil.Json2T(prop.getString(PropertiesUtil.SpKey.searchOption, null), SearchDo.class);
        // If reading the stored filter yields null, a default is built: sex 1 maps to 2 and any
        // other value to 1, with the user's province and city. It is saved back so later reads
        // find it.
        if (search == null)
        {
            search = new SearchDo();
            search.setSex((byte) (F.user.getSex().intValue() == 1 ? 2 : 1));
            search.setLocate(F.user.getProvince());
            search.setCity(F.user.getCity());
            prop.setString(PropertiesUtil.SpKey.searchOption, JsonUtil.Object2Json(search));
        }
        list.setAdapter(adapter);
        // The dialog is dismissed once refresh(List) or nextPage(List) applies rows.
        this.showClipLoadingDialog("加载中...");
        refresh();

    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    private void initHeadView()
    {
        headview = LayoutInflater.from(this).inflate(R.layout.search_headview, null);

        // The drawables must be loaded before the dots are created, because the dot count is taken
        // from imgList.size().
        InitImgList();
        ll_focus_indicator_container = headview.findViewById(R.id.ll_focus_indicator_container);
        InitFocusIndicatorContainer();
        gallery = headview.findViewById(R.id.banner_gallery);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setFocusable(true);

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Log.i("position", position + "");

                // The gallery cycles through two images, so parity equals the image index:
                // position 4 shows image 0 and opens the phone-money screen, while position 5
                // opens the web page.
                if (position % 2 == 0)
                {
                    intent = new Intent(mBaseContext, SendPhoneMoneyActivity.class);
                    startActivity(intent);
                }
                else
                {
                    intent = new Intent(mBaseContext, WebViewActivity.class);
                    intent.putExtra("title", "游戏推荐");
                    intent.putExtra("url", "http://aus.app.example/res/web/aus_wap?uid=" + F.user.getUid() + "&state=2");
                    startActivity(intent);
                }
            }

        });
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int selIndex, long id)
            {
                // Maps the unbounded gallery index back to a dot, e.g. selIndex 7 with 2 images
                // gives 1; findViewById works because each dot's id is its index.
                int realIndex = selIndex % imgList.size();
                // 取消之前选中ImageView的选中状态
                ImageView preSelImg = ll_focus_indicator_container.findViewById(preSelImgIndex);
                preSelImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_focus));
                // 新的选择中ImageView
                ImageView curSelImg = ll_focus_indicator_container.findViewById(realIndex);
                curSelImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_focus_select));
                preSelImgIndex = realIndex;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }

        });
        // Banner header sits above the VIP header; both occupy list positions, so adapter rows
        // start at list position 2.
        list.addHeaderView(headview);
        list.addHeaderView(exHead);

    }

    private void InitFocusIndicatorContainer()
    {
        for (int i = 0; i < imgList.size(); i++)
        {
            // 循环加入描述的icon
            ImageView img = new ImageView(this);
            img.setId(i);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each dot is a fixed 24x24 pixel view with padding, starting in the unselected state.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(24, 24);
            img.setLayoutParams(lp);
            img.setPadding(5, 5, 5, 5);
            img.setImageResource(R.drawable.ic_focus);
            ll_focus_indicator_container.addView(img);
        }
    }


    private void InitImgList()
    {
        imgList.add(getResources().getDrawable(R.drawable.aus_sendphonemoney_heard));
        imgList.add(getResources().getDrawable(R.drawable.aus_application));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Checked on every resume; it only shows an alert and does not stop or retry any request.
        NetworkUtil.NetState netState = NetworkUtil.CheckNetworkState(this);

        if (netState == NetworkUtil.NetState.NONE)
        {
            DialogUtil.newAlertDialog(this, "网络连接异常,请确认您已经连入互联网");
        }
    }

    @Override
    public void receiveMessage(Object msg)
    {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Both the buy-VIP button and the hidden filter text open the filter screen with
            // request code 0. btn_search is registered in initView but reaches default and does
            // nothing.
            case R.id.recommed_buy_vip:
            case R.id.more:
                Intent intent = new Intent(this, SearchOptionActivity.class);
                startActivityForResult(intent, 0);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result re-reads the filter from preferences rather than from the returned intent.
        // isCity is reset so the city-limited query and its widening retry can run again.
        if (resultCode == RESULT_OK)
        {
            isCity = true;
            SearchDo newSearch = JsonUtil.Json2T(prop.getString(PropertiesUtil.SpKey.searchOption, null), SearchDo.class);
            if (newSearch != null)
            {
                search = newSearch;
                refresh();
            }
        }
    }

    private void refresh()
    {
        // Always asks for page 0 with size rows; its handler gets false, while the load-more and
        // widening requests pass true.
        ThreadUtil.execute(new SearchV2Runnable(new SearchV2Handler(Looper.myLooper(), Tab2SearchActivity.this, false), search, 0,size));
    }

    public void resetList(int type)
    {
        // Type 1 stops the refresh spinner and type 2 stops the load-more spinner; other values
        // are ignored.
        switch (type)
        {
            case 1:
                mSwipeLayout.setRefreshing(false);
                break;
            case 2:
                mSwipeLayout.setLoading(false);
                break;
        }
    }

    public void refresh(List<UserDo> newData)
    {
        // A null result only shows the empty view; the list, spinner and loading dialog are left
        // as they were.
        if (newData == null)
        {
            searchNone.setVisibility(View.VISIBLE);
            return;
        }
        // With fewer than 25 city results, e.g. 10, those rows are kept in data, the city is
        // cleared and page 0 is queried again without it; isCity false prevents a second retry.
        if (newData.size() < 25 && isCity)
        {
            data = new ArrayList<UserDo>(newData);
            // Only the in-memory filter loses its city; the stored filter keeps it, so the next
            // refresh or filter change restores the city limit.
            search.setCity(0);
            isCity = false;
            ThreadUtil.execute(new SearchV2Runnable(new SearchV2Handler(Looper.myLooper(), Tab2SearchActivity.this, true),
                    search, 0,size));
            return;
        }

        searchNone.setVisibility(View.GONE);
        // Resetting pg means the next load-more asks for page 1 of this new result.
        pg = 0;
        data = new ArrayList<UserDo>(newData);
        // The adapter receives newData itself while data holds a separate copy that nextPage
        // appends to.
        adapter.setData(newData);
        adapter.notifyDataSetChanged();
        mSwipeLayout.setRefreshing(false);
        dismissLoadingDialog();
        toTop();
    }

    private void toTop()
    {
        // Runs on this thread's looper after 100 ms rather than immediately, letting the adapter
        // change be laid out before scrolling to the first row.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                list.setSelection(0);
            }
        }, 100);
    }

    public void nextPage(List<UserDo> nextData)
    {
        // Null is treated as an empty page, so it still passes through the threshold check below.
        if (nextData == null)
        {
            nextData = new ArrayList<UserDo>();
        }
        if (nextData.size() < 25&&isCity)
        {
            // Appends and widens, as in refresh(List); e.g. 10 existing rows plus 5 city rows
            // leaves 15 rows and starts a cityless page-0 query.
            data.addAll(nextData);
            search.setCity(0);
            isCity = false;
            ThreadUtil.execute(new SearchV2Runnable(new SearchV2Handler(Looper.myLooper(), Tab2SearchActivity.this, true),
                    search, 0,size));
            return;
        }

        // The whole accumulated list is pushed to the adapter, e.g. 10 rows plus a page of 30
        // shows 40. Both spinners are stopped because either gesture can lead here.
        data.addAll(nextData);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        mSwipeLayout.setLoading(false);
        mSwipeLayout.setRefreshing(false);
        dismissLoadingDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Logged keycode is for diagnostics only.
        Log.d("MainActivity", "keydown:" + keyCode);

        boolean handled = true;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                Log.d("MainActivity", "按下返回键");
                // Back does not finish the activity; only confirming the dialog stops the socket
                // manager and ends the whole process.
                this.showConfirmDialog(null, getString(R.string.exit_app), null, null, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        SocketManager.getInstance().stop();
                        System.exit(0);
                    }
                });
                break;
            default:
                // Returning false lets the default key handling run for every key except Back.
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Reports Integer.MAX_VALUE items so the gallery can scroll without end; position 5 with 2
     * images shows image 1. getItem and getItemId just return the position.
     */
    public class ImageAdapter extends BaseAdapter
    {
        private Context _context;

        public ImageAdapter(Context context)
        {
            // 把上下文对象保存起来
            this._context = context;
        }

        public int getCount()
        {
            return Integer.MAX_VALUE;
        }

        public Object getItem(int position)
        {
            return position;
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {

            ViewHolder viewHolder = null;
            // A new ImageView is built only when the gallery has no recycled view; recycled views
            // carry their holder in the tag.
            if (convertView == null)
            {
                viewHolder = new ViewHolder();
                ImageView imageview = new ImageView(_context);
                imageview.setAdjustViewBounds(true);
                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                imageview.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder.imageView = imageview;
                convertView = imageview;
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.imageView.setImageDrawable(imgList.get(position % imgList.size()));
            return convertView;
        }
    }

    /**
     * Static, so a holder keeps no reference to the activity.
     */
    private static class ViewHolder
    {
        ImageView imageView;
    }

    @Override
    public void onLoad()
    {
        // Uses the current filter, which may already have its city cleared by a widening retry.
        // Pre-increment makes the first load-more request page 1.
        ThreadUtil.execute(new SearchV2Runnable(new SearchV2Handler(Looper.myLooper(), Tab2SearchActivity.this, true), search,
                ++pg,size));
    }

    @Override
    public void onRefresh()
    {
        // Resets the city limit and re-reads the stored filter. If that read yields null, the
        // current filter is reused, possibly still without its city, and page 0 is requested.
        isCity = true;
        SearchDo newSearch = JsonUtil.Json2T(prop.getString(PropertiesUtil.SpKey.searchOption, null), SearchDo.class);
        if (newSearch != null)
        {
            search = newSearch;
        }
        refresh();
    }
}
