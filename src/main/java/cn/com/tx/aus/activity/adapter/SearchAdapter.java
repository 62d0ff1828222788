package cn.com.tx.aus.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tgqa.aus.R;
import cn.com.tx.aus.activity.widget.CircularImage;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.ImageUtil;

import java.util.List;

public class SearchAdapter extends BaseAdapter
{
    private final Context context;
    private List<UserDo> data;

    public SearchAdapter(Context context, List<UserDo> data)
    {
        this.context = context;
        this.data = data;
    }

    public void setData(List<UserDo> data)
    {
        this.data = data;
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null)
        {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(new CircularImage(context, null), 96, 96);
            row.addView(new TextView(context));
        }
        UserDo user = data.get(position);
        ImageView face = (ImageView) row.getChildAt(0);
        face.setImageResource(R.drawable.aus_face);
        ImageUtil.setImageFast(user.getFace(), face, ImageUtil.PhotoType.SMALL);
        ((TextView) row.getChildAt(1)).setText(user.getNick());
        return row;
    }
}
