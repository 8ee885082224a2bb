/*
 * Callback that receives a newly arrived ChatMessage record from the session.
 */
package cn.jalsavel.listener;

import cn.jalsavel.model.ChatMessage;

public interface RecordListener extends BaseListener{
    
	//新的消息记录
    public void onRecord(ChatMessage record);
}
