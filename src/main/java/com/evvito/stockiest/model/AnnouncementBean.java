/*
 * Carries one announcement between layers as plain fields with getters and setters, doing no
 * checking or conversion.
 */
package com.evvito.stockiest.model;

import java.util.Date;
import java.util.List;

public class AnnouncementBean {

	private int refNo;
	private Date effectiveDate;
	private String subject;
	private String content;
	/**
	 * Numeric category key, held next to the category text below; the setters do not keep the two
	 * in step.
	 */
	private int categoryNo;
	private String category;
	/**
	 * Lists are stored and returned as the very objects passed in, so changes made through a
	 * getter alter the bean; both stay null until set.
	 */
	private List<String> fileNameList;
	private List<Integer> typeList;

	public int getRefNo() {
		return refNo;
	}
	public void setRefNo(int refNo) {
		this.refNo = refNo;
	}
	public Date getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getCategoryNo() {
		return categoryNo;
	}
	public void setCategoryNo(int categoryNo) {
		this.categoryNo = categoryNo;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public List<String> getFileNameList() {
		return fileNameList;
	}
	public void setFileNameList(List<String> fileNameList) {
		this.fileNameList = fileNameList;
	}
	public List<Integer> getTypeList() {
		return typeList;
	}
	public void setTypeList(List<Integer> typeList) {
		this.typeList = typeList;
	}

}
