/*
 * Callback told whether chat shielding has just turned on or off.
 */
package cn.jalsavel.listener;

public interface ShieldListener extends BaseListener{
	//聊天屏蔽通知
    public void onShieldChanged(boolean shielded);
}
