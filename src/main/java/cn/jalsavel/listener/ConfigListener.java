/*
 * Callback that receives a configuration map when configuration is announced.
 */
package cn.jalsavel.listener;

import java.util.Map;

public interface ConfigListener extends BaseListener{
	//配置通知
    public void onConfig(Map config);
}
