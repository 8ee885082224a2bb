/*
 * Holds a decoded server reply: a numeric code and message plus either a single result map or a
 * result list.
 */
package cn.jalsavel.model;

import java.util.List;
import java.util.Map;

public class ApiResponse<T> {
	private int code;
	private String msg;
	private Map result;
	private List resultList;

	public int getCode() {return code;}
	public void setCode(int code) {this.code = code;}

	public String getMsg() {return msg;}
	public void setMsg(String msg) {this.msg = msg;}

	/**
	 * Code 8 is the only code with a named check here.
	 */
	public boolean isCodeEight() {return code == 8;}

	public Map getResult() {return result;}
	public void setResult(Map result) {this.result = result;}

	public List getResultList() {return resultList;}
	public void setResultList(List resultList) {this.resultList = resultList;}
	
	/**
	 * When both are set, result is printed in preference to resultList.
	 */
	public String toString() {
		if (result != null) return "【code:" + code + "  msg:" + msg + "  result:" + result + "】";
		else if (resultList != null) return "【code:" + code + "  msg:" + msg + "  resultList:" + resultList + "】";
		return "【code:" + code + "  msg:" + msg;
	}
	
}
