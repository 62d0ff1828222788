package cn.com.tx.aus.activity;

/** Billing is not rebuilt: the screen shows its title only. */
public class SendPhoneMoneyActivity extends BaseActivity
{
}
