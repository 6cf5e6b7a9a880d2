package com.evvito.stockiest.model;

import java.sql.Timestamp;

public class SendEmailBean {

	public static final String STATUS_PENDING = "P";
	
	private int emailRefNo;
	private Timestamp createDateTime;
	private String sender;
	private String recipient;
	private String subject;
	private String body;
	private String attachment1;
	private String status;
	private String trxCode;
	private String others;
	private String locale;
	
	public SendEmailBean(){
		locale = "UTF8";
		setStatus(STATUS_PENDING);
	}
	
	/**
	 * @return the attachment1
	 */
	public String getAttachment1() {
		return attachment1;
	}
	/**
	 * @param attachment1 the attachment1 to set
	 */
	public void setAttachment1(String attachment1) {
		this.attachment1 = attachment1;
	}
	/**
	 * @return the body
	 */
	public String getBody() {
		return body;
	}
	/**
	 * @param body the body to set
	 */
	public void setBody(String body) {
		this.body = body;
	}
	/**
	 * @return the createDateTime
	 */
	public Timestamp getCreateDateTime() {
		return createDateTime;
	}
	/**
	 * @param createDateTime the createDateTime to set
	 */
	public void setCreateDateTime(Timestamp createDateTime) {
		this.createDateTime = createDateTime;
	}
	/**
	 * @return the emailRefNo
	 */
	public int getEmailRefNo() {
		return emailRefNo;
	}
	/**
	 * @param emailRefNo the emailRefNo to set
	 */
	public void setEmailRefNo(int emailRefNo) {
		this.emailRefNo = emailRefNo;
	}
	/**
	 * @return the others
	 */
	public String getOthers() {
		return others;
	}
	/**
	 * @param others the others to set
	 */
	public void setOthers(String others) {
		this.others = others;
	}
	/**
	 * @return the recipient
	 */
	public String getRecipient() {
		return recipient;
	}
	/**
	 * @param recipient the recipient to set
	 */
	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}
	/**
	 * @return the sender
	 */
	public String getSender() {
		return sender;
	}
	/**
	 * @param sender the sender to set
	 */
	public void setSender(String sender) {
		this.sender = sender;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the subject
	 */
	public String getSubject() {
		return subject;
	}
	/**
	 * @param subject the subject to set
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}
	/**
	 * @return the trxCode
	 */
	public String getTrxCode() {
		return trxCode;
	}
	/**
	 * @param trxCode the trxCode to set
	 */
	public void setTrxCode(String trxCode) {
		this.trxCode = trxCode;
	}

	/**
	 * @return the locale
	 */
	public String getLocale() {
		return locale;
	}

	/**
	 * @param locale the locale to set
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

}
