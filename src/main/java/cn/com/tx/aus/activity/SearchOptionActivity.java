package cn.com.tx.aus.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.tx.aus.dao.domain.SearchDo;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.PropertiesUtil;

public class SearchOptionActivity extends BaseActivity implements View.OnClickListener
{
    LinearLayout layout;
    RadioGroup sex;
    EditText province, city;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SearchDo search = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.searchOption, null), SearchDo.class);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        sex = new RadioGroup(this);
        // A button's id is the sex that it stands for.
        for (int i = 1; i <= 2; i++)
        {
            RadioButton button = new RadioButton(this);
            button.setId(i);
            button.setText(i == 1 ? "男" : "女");
            sex.addView(button);
        }
        sex.check(search.getSex());
        layout.addView(sex);
        province = addField("省份", search.getLocate());
        city = addField("城市", search.getCity());
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(this);
        layout.addView(save);
        setContentView(layout);
    }

    private EditText addField(String hint, Integer code)
    {
        EditText field = new EditText(this);
        field.setHint(hint + "(空为不限)");
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setText(code == null || code == 0 ? "" : code.toString());
        layout.addView(field);
        return field;
    }

    private static Integer code(EditText field)
    {
        String text = field.getText().toString().trim();
        return text.isEmpty() ? 0 : Integer.valueOf(text);
    }

    @Override
    public void onClick(View v)
    {
        SearchDo search = new SearchDo();
        search.setSex((byte) sex.getCheckedRadioButtonId());
        search.setLocate(code(province));
        search.setCity(code(city));
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.searchOption, JsonUtil.Object2Json(search));
        setResult(RESULT_OK);
        finish();
    }
}
