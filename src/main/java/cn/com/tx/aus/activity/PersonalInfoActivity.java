/*
 * Shows one user's profile, passed as the serializable UserDo extra "UP": a 240-pixel circular
 * face loaded in the background, then nick, sex, province and city codes as text.
 */
package cn.com.tx.aus.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tx.aus.activity.widget.CircularImage;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.ImageUtil;

public class PersonalInfoActivity extends BaseActivity
{
    TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        UserDo user = (UserDo) getIntent().getSerializableExtra("UP");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        CircularImage face = new CircularImage(this, null);
        layout.addView(face, 240, 240);
        ImageUtil.setImageFast(user.getFace(), face, ImageUtil.PhotoType.SMALL);
        info = new TextView(this);
        // Sex 1 picks the first label; any other value, 2 included, picks the second.
        info.setText(user.getNick() + "\n性别: " + (user.getSex() == 1 ? "男" : "女") + "\n省份: " + user.getProvince() + "\n城市: " + user.getCity());
        layout.addView(info);
        setContentView(layout);
    }
}
