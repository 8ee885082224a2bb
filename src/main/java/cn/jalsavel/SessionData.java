/*
 * Holds the in-memory state of one chat session: config maps, the conversation record, the
 * customer list with the current customer, and a shield flag taken from the conversation result.
 * updateConversationInfo and setCustomers both resolve the current customer from curCsId, so the
 * customer list must be set before updateConversationInfo runs. Several getters return null, an
 * empty string or false when their map or key is absent.
 */
package cn.jalsavel;

import android.content.Context;

import cn.jalsavel.util.HashUtil;
import cn.jalsavel.util.LogUtil;
import cn.jalsavel.util.ValueParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionData
{
	private Map extras;

	private String conversationResult;

	private boolean shielded;

    private Map ksConfig = new HashMap();
	public Map getExtras() {
		return extras;
	}


	public void setExtras(Map extras) {
		if(extras==null){
			return ;
		}
		this.extras = extras;
	}


	public void setConversationResult(String conversationResult) {
		this.conversationResult = conversationResult;
		// Only the exact text isShiled sets the flag; any other value, null included, clears it.
		if("isShiled".equals(conversationResult)){
			this.shielded = true;
		}else{
			this.shielded = false;
		}
		LogUtil.log("KSData conversationResult:"+this.conversationResult);
	}


	public String getConversationResult() {
		return conversationResult;
	}


	public void addKsConfig(Map ksConfig) {
		if(ksConfig==null){
			return ;
		}
		// addKsConfig merges into the current map, while setKsConfig replaces it with the caller's
		// own map object, which later merges then write into.
		this.ksConfig.putAll(ksConfig);
		LogUtil.log("KSData ksConfig:"+this.ksConfig);
	}
	public void setKsConfig(Map ksConfig) {
		if(ksConfig==null){
			return ;
		}
		this.ksConfig = ksConfig;
	}
	public Object getKsConfigValue(String key) {
		return ksConfig.get(key);
	}


	private Map compConfig;
	public void setCompConfig(Map compConfig) {
		this.compConfig = compConfig;
	}

	public Map getCompConfig() {
		return this.compConfig;
	}

	private Map conversationInfo;
	public void setConversationInfo(Map conversationInfo) {
		this.conversationInfo = conversationInfo;
	}
	public void updateConversationInfo(Map updateInfo){
		if(updateInfo==null){
			return ;
		}
		if(this.conversationInfo==null){
			this.conversationInfo = new HashMap();
		}
		this.conversationInfo.putAll(updateInfo);
		// A missing or unparseable curCsId is stored and looked up as 0; findCustomer iterates
		// customers, so setCustomers must have run first.
		Integer curCsId = ValueParser.toInteger(updateInfo.get("curCsId"));
		if(curCsId==null){
			curCsId = 0;
		}
		this.conversationInfo.put("curCsId",curCsId);
		if(curCsId!=null){
			this.currentCustomer = findCustomer(curCsId);
		}
		Integer curStatus = ValueParser.toInteger(updateInfo.get("curStatus"));
		// Status 6 drops the whole conversation record after the current customer was resolved, so
		// getRecId, getCurStatus and getCurCsId then return null.
		if(curStatus!=null&&curStatus.intValue()==6){
			this.conversationInfo = null;
		}
	}

	public Map getConversationInfo() {
		return this.conversationInfo;
	}


	public boolean isShielded() {
		return shielded;
	}

	public void setShielded(boolean shielded) {
		this.shielded = shielded;
	}

	private List<Map> customers;
	public void setCustomers(List<Map> customers) {
		if(customers==null){
			return ;
		}
		this.customers = customers;
		if(conversationInfo!=null){
			for(Map customer : customers){
				Object curCsId = conversationInfo.get("curCsId");
				// Matching uses equals, and updateConversationInfo stores curCsId as an Integer,
				// so only Integer custId values can match it.
				if(curCsId!=null&&curCsId.equals(customer.get("custId"))){
					this.currentCustomer = customer;
					break;
				}
			}
		}
		LogUtil.log("KSData custs:"+this.customers);
	}

	private Map currentCustomer;
	public String getNickName(){
		if(currentCustomer==null){
			return "";
		}
		return (String)currentCustomer.get("nickName");
	}

	public Map findCustomer(Integer custId){
		for(Map customer : customers){
			if(custId.equals(customer.get("custId"))){
				return customer;
			}
		}
		return null;
	}


	public Long getRecId(){
		if(conversationInfo!=null){
			return ValueParser.toLong(conversationInfo.get("recId"));
		}
		else{
			return null;
		}
	}

	public String getVisitorId(Context context){
		if(conversationInfo!=null){
			if(conversationInfo.get("visitorId")==null){
				// Without a stored visitorId, the id is hashed from appKey followed by the device
				// id, for example appKey k1 and device d9 hash k1d9; compConfig must be set on
				// this path.
				return HashUtil.hash(compConfig.get("appKey")+ LogUtil.getDeviceId(context));
			}
			else{
				return (String)conversationInfo.get("visitorId");
			}
		}
		else{
			return HashUtil.hash(compConfig.get("appKey")+ LogUtil.getDeviceId(context));
		}
	}

	public Integer getCurStatus(){
		if(conversationInfo!=null){
			return ValueParser.toInteger(conversationInfo.get("curStatus"));
		}
		else{
			return null;
		}
	}

	public Integer getCurCsId(){
		if(conversationInfo!=null){
			return ValueParser.toInteger(conversationInfo.get("curCsId"));
		}
		else{
			return null;
		}
	}

	public Integer getCompId(){
		if(compConfig!=null){
			return ValueParser.toInteger(compConfig.get("compId"));
		}
		else{
			return null;
		}

	}

    public boolean isNoLogo() {
        if(ksConfig!=null){
            if(ksConfig.get("noLogo")!=null){
                return ValueParser.toBoolean(ksConfig.get("noLogo"));
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
}
