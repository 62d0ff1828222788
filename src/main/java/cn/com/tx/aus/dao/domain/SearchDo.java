/*
 * Stored as JSON under the searchOption preference and turned into search query parameters; boxed
 * fields stay null when a key is absent, and sex 1 or 2 matches SearchOptionActivity's buttons.
 */
package cn.com.tx.aus.dao.domain;

/** Search options; 0 for locate (the province) or city means any. */
public class SearchDo
{
    private Byte sex;
    private Integer locate;
    private Integer city;

    public Byte getSex()
    {
        return sex;
    }

    public void setSex(Byte sex)
    {
        this.sex = sex;
    }

    public Integer getLocate()
    {
        return locate;
    }

    public void setLocate(Integer locate)
    {
        this.locate = locate;
    }

    public Integer getCity()
    {
        return city;
    }

    public void setCity(Integer city)
    {
        this.city = city;
    }
}
