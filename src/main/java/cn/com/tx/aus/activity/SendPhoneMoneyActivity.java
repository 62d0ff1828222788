package cn.com.tx.aus.activity;

/** The phone-credit offer of the banner. Billing is not part of this code and is not rebuilt: the screen opens with its title only. */
public class SendPhoneMoneyActivity extends BaseActivity
{
}
