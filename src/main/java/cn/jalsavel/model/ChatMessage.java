/*
 * Holds one chat record as plain properties, each read and written through its own getter and
 * setter pair with no checks or conversion. Being Serializable, it can be carried inside an Intent
 * extra.
 */
package cn.jalsavel.model;

import java.io.Serializable;

/**
 * One chat record, as stored in the dialogRecord table and broadcast to the chat screen.
 * recType: 2 agent message, 3 system notice, 4 rating invitation.
 */
public class ChatMessage implements Serializable {
	/**
	 * Every field is a boxed type, so an unset value stays null; unboxing a null recType or
	 * customerId into an int throws NullPointerException.
	 */
	private Long recId;
	private String visitorId;
	private Integer compId;
	private Integer customerId;
	private String senderName;
	private Integer recType;
	private String recContent;
	/**
	 * addTime is kept as the text it was given, with no parsing.
	 */
	private String addTime;
	private String localId;

	public Long getRecId() {return recId;}
	public void setRecId(Long recId) {this.recId = recId;}

	public String getVisitorId() {return visitorId;}
	public void setVisitorId(String visitorId) {this.visitorId = visitorId;}

	public Integer getCompId() {return compId;}
	public void setCompId(Integer compId) {this.compId = compId;}

	public Integer getCustomerId() {return customerId;}
	public void setCustomerId(Integer customerId) {this.customerId = customerId;}

	public String getSenderName() {return senderName;}
	public void setSenderName(String senderName) {this.senderName = senderName;}

	public Integer getRecType() {return recType;}
	public void setRecType(Integer recType) {this.recType = recType;}

	public String getRecContent() {return recContent;}
	public void setRecContent(String recContent) {this.recContent = recContent;}

	public String getAddTime() {return addTime;}
	public void setAddTime(String addTime) {this.addTime = addTime;}

	public String getLocalId() {return localId;}
	public void setLocalId(String localId) {this.localId = localId;}
}
