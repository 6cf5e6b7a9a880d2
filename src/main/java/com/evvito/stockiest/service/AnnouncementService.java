/*
 * The contract for reading announcements: a filtered list, one announcement by reference number,
 * one for a locale and country, and category names by number.
 */
package com.evvito.stockiest.service;

import com.evvito.stockiest.model.AnnouncementBean;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface AnnouncementService {

	public List<AnnouncementBean> getAnnouncementList(String countryCode, int month, int year, String tcsSelected, List<Integer> viewTypeList, String subject, String locale) throws Exception;
	public AnnouncementBean getAnnouncementBean(int refNo) throws Exception;
	public AnnouncementBean getRRBean(String locale, String countryCode) throws Exception;
	public Map<Integer, String> getCategoryMap(String locale) throws SQLException;
}
