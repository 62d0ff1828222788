/*
 * Lists users as rows of a round face and a nick, built in code and reused as the list scrolls;
 * setData replaces every row from a new list.
 */
package cn.com.tx.aus.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tgqa.aus.R;
import cn.com.tx.aus.activity.widget.CircularImage;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends ArrayAdapter<UserDo>
{
    public SearchAdapter(Context context, List<UserDo> data)
    {
        // A copy, as setData clears it.
        super(context, 0, new ArrayList<UserDo>(data));
    }

    public void setData(List<UserDo> data)
    {
        clear();
        addAll(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Recycled rows keep their two children, face at 0 and nick at 1, so only their contents
        // are reset below.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null)
        {
            row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(new CircularImage(getContext(), null), 96, 96);
            row.addView(new TextView(getContext()));
        }
        UserDo user = getItem(position);
        ImageView face = (ImageView) row.getChildAt(0);
        // The default face goes in first so a reused row never keeps the previous user's photo;
        // ImageUtil's tag check drops that photo if it arrives late.
        face.setImageResource(R.drawable.aus_face);
        ImageUtil.setImageFast(user.getFace(), face, ImageUtil.PhotoType.SMALL);
        ((TextView) row.getChildAt(1)).setText(user.getNick());
        return row;
    }
}
