package cn.com.tx.aus.activity;

/** Buying a monthly VIP. Billing is not part of this code and is not rebuilt: the screen opens with its title only. */
public class BuyMonthVipActivity extends BaseActivity
{
}
