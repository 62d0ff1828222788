/*
 * Edits the stored search options: it reads the SearchDo JSON under searchOption, shows it as two
 * sex buttons and two numeric code fields, and on save writes a new SearchDo back as JSON and
 * finishes with RESULT_OK so the caller can search again.
 */
package cn.com.tx.aus.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.tx.aus.dao.domain.SearchDo;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.PropertiesUtil;

public class SearchOptionActivity extends BaseActivity implements View.OnClickListener
{
    RadioGroup form;
    EditText province, city;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SearchDo search = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.searchOption, null), SearchDo.class);
        // The sex buttons (id: the sex), then the fields.
        form = new RadioGroup(this);
        for (int i = 1; i <= 2; i++)
        {
            RadioButton button = new RadioButton(this);
            // Ids 1 and 2 equal the sex values, so check and getCheckedRadioButtonId map straight
            // to SearchDo.sex.
            button.setId(i);
            button.setText(i == 1 ? "男" : "女");
            form.addView(button);
        }
        form.check(search.getSex());
        province = addField("省份", search.getLocate());
        city = addField("城市", search.getCity());
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(this);
        form.addView(save);
        setContentView(form);
    }

    /**
     * Appends a numeric field to form and shows null or 0 as blank; the call order makes the
     * children buttons 0 and 1, province 2, city 3, then save 4.
     */
    private EditText addField(String hint, Integer code)
    {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setText(code == null || code == 0 ? "" : code.toString());
        form.addView(field);
        return field;
    }

    @Override
    public void onClick(View v)
    {
        SearchDo search = new SearchDo();
        search.setSex((byte) form.getCheckedRadioButtonId());
        // An empty field is 0, any.
        search.setLocate(Integer.valueOf("0" + province.getText()));
        search.setCity(Integer.valueOf("0" + city.getText()));
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.searchOption, JsonUtil.Object2Json(search));
        setResult(RESULT_OK);
        finish();
    }
}
