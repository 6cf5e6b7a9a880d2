/*
 * Reads announcements and categories through the DAOs for display. Each public method takes a
 * connection from ConnectionManager and closes it in a finally block, whether or not the query
 * succeeds. Announcement lists are fetched for a country and period, and each entry is given its
 * type list. The list is then filtered by a single selected type or by the allowed view types.
 * Single announcements get plain-text content wrapped in HTML, and the category map comes back
 * ordered by name.
 */
package com.evvito.stockiest.service.impl;

import com.evvito.stockiest.dao.AnnouncementDao;
import com.evvito.stockiest.dao.CategoryDao;
import com.evvito.stockiest.manager.ConnectionManager;
import com.evvito.stockiest.model.AnnouncementBean;
import com.evvito.stockiest.service.AnnouncementService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AnnouncementServiceImpl implements AnnouncementService{
	
	private Logger log = Logger.getLogger(AnnouncementServiceImpl.class);

	public List<AnnouncementBean> getAnnouncementList(String countryCode, int month, int year, String tcsSelected, List<Integer> viewTypeList, String subject, String locale) throws Exception{

		List<AnnouncementBean> beanList = new ArrayList<AnnouncementBean>();
		AnnouncementDao dao = new AnnouncementDao();
		
		try{
			beanList = getSelectedBeanList(dao, countryCode, viewTypeList, month, year, tcsSelected, subject);
		} catch(Exception e){
			throw e;
		} finally{
			ConnectionManager.closeConnection();
		}
		return beanList;
		
	}
	
	public  Map<Integer, String> getCategoryMap(String locale) throws SQLException{
		Map<Integer, String> categoryMap = new HashMap<Integer, String>();
		
		try{
			categoryMap = new CategoryDao().getCategoryMap(ConnectionManager.getConn(), locale);
		} catch(SQLException e){
			throw e;
		} finally{
			ConnectionManager.closeConnection();
		}
		return sortHashMapByValues(categoryMap);
	}
	
	/**
	 * Orders entries by value, breaking ties by ascending key: for each sorted value it takes the
	 * smallest remaining key mapped to that value, then drops that key so it is not reused.
	 * Example: {3=B, 1=A, 2=B} gives values A,B,B and keys 1,2,3, producing {1=A, 2=B, 3=B}.
	 * Matched entries are removed from passedMap, so the argument is left empty.
	 */
	private LinkedHashMap<Integer, String> sortHashMapByValues(Map<Integer, String> passedMap) {
		   List<Integer> mapKeys = new ArrayList<Integer>(passedMap.keySet());
		   List<String> mapValues = new ArrayList<String>(passedMap.values());
		   Collections.sort(mapValues);
		   Collections.sort(mapKeys);

		   LinkedHashMap<Integer, String> sortedMap = new LinkedHashMap<Integer, String>();
		   Iterator<String> valueIt = mapValues.iterator();
		   while (valueIt.hasNext()) {
		       String val = valueIt.next();
		       Iterator<Integer> keyIt = mapKeys.iterator();

		       while (keyIt.hasNext()) {
		           Integer key = keyIt.next();

		           if (passedMap.get(key).equals(val)){
		               passedMap.remove(key);
		               mapKeys.remove(key);
		               sortedMap.put(key, val);
		               break;
		           }
		       }
		   }
		   return sortedMap;
		 }
	
	public AnnouncementBean getAnnouncementBean(int refNo) throws Exception{
		AnnouncementBean bean = new AnnouncementBean();
		AnnouncementDao dao = new AnnouncementDao();
		
		try{
			bean = dao.getAnnouncement(ConnectionManager.getConn(), refNo);
			bean.setContent(addHtmlContent(bean.getContent()));
			bean.setFileNameList(dao.getFileList(ConnectionManager.getConn(), refNo));
		} catch(Exception e){
			throw e;
		} finally{
			ConnectionManager.closeConnection();
		}
		return bean;
	}
	
	public AnnouncementBean getRRBean(String locale, String countryCode) throws Exception{
		AnnouncementBean bean = new AnnouncementBean();
		
		try{
			bean = new AnnouncementDao().getAnnouncementRR(ConnectionManager.getConn(), countryCode, 0);
			bean.setContent(addHtmlContent(bean.getContent()));
		} catch(Exception e){
			throw e;
		} finally{
			ConnectionManager.closeConnection();
		}
		return bean;
	}
	
	/**
	 * Wraps content in a PRE block and an Arial 13px paragraph unless it is null or already
	 * contains <html> or <HTML>; other casings such as <Html> are still wrapped.
	 */
	private String addHtmlContent(String content){
		if (content == null || content.contains("<html>") || content.contains("<HTML>")){
			return content;
		} else {
			StringBuffer sf = new StringBuffer();
			sf.append("<PRE>");
			sf.append("<P style='font-family: arial; font-size: 13px;'>");
			sf.append(content);
			sf.append("</P>");
			sf.append("</PRE>");
			return sf.toString();
		}
	}
	
	private List<AnnouncementBean> getSelectedBeanList(AnnouncementDao dao,
			String countryCode, List<Integer> viewTypeList, int month, int year, String tcsSelected, String subject) throws Exception {
		try{
			List<AnnouncementBean> beanList = dao.getAnnouncementList(ConnectionManager.getConn(), countryCode, month, year, tcsSelected, subject);
			for(AnnouncementBean bean : beanList){
				bean.setTypeList(dao.getAnnouncementTypeList(ConnectionManager.getConn(), bean.getRefNo()));
			}
			// A selection like "t5" filters on type 5, parsed from the text after the leading t,
			// and a non-numeric rest throws NumberFormatException. "t0" parses to 0 and, like any
			// other selection, filters by viewTypeList instead.
			if(tcsSelected.startsWith("t")){
				beanList.removeAll(getViewTypeFilterList(beanList, Integer.parseInt(tcsSelected.substring(1)), viewTypeList));
				return beanList;
			}
			beanList.removeAll(getViewTypeFilterList(beanList, 0, viewTypeList));
			return beanList;
		}catch(Exception e) { throw e;}
	}
	
	/**
	 * Returns the beans to remove rather than removing them, and rewrites type lists in place.
	 * With a nonzero type, beans lacking it are dropped and kept beans have their list narrowed to
	 * that type alone. With type 0, each list is intersected with viewTypeList and beans left with
	 * no types are dropped. Example: lists [1,2] and [3] with viewTypeList [2] become [2] and [],
	 * so only the second bean is removed.
	 */
	private List<AnnouncementBean> getViewTypeFilterList(List<AnnouncementBean> beanList, int type, List<Integer>  viewTypeList) throws Exception {
		List<AnnouncementBean> beanRemoveList = new ArrayList<AnnouncementBean>();
		if (type != 0) {
			for(AnnouncementBean bean : beanList){
				if(!bean.getTypeList().contains(type)){
					beanRemoveList.add(bean);
				} else {
					List<Integer>  newTypeList=new ArrayList<Integer>();
					newTypeList.add(type);
					bean.setTypeList(newTypeList);
				}
			}
			return beanRemoveList; 
		} else {
			for(AnnouncementBean bean : beanList){
				bean.getTypeList().retainAll(viewTypeList);
				if(bean.getTypeList().size() < 1){
					beanRemoveList.add(bean);
				}
			}
			return beanRemoveList;
		}
	}
	
	/**
	 * Groups beans under their category name by matching categoryNo to each map key. Two numbers
	 * sharing a name merge into one list, and beans whose category is absent from the map are left
	 * out. A null or empty map is logged and yields an empty map.
	 */
	private Map<String, List<AnnouncementBean>> getBeanListGroupedInCategory(List<AnnouncementBean> beanList, Map<Integer, String> categoryMap){
		Map<String, List<AnnouncementBean>> announcementMap = new HashMap<String, List<AnnouncementBean>>();
		if(categoryMap != null && categoryMap.size() > 0){
			for(Iterator<Integer> it = categoryMap.keySet().iterator(); it.hasNext();){
				Integer categoryNo = it.next();
				for(AnnouncementBean bean : beanList){
					if(bean.getCategoryNo() == categoryNo.intValue()){
						List<AnnouncementBean> annCatList = null;
						if (announcementMap.containsKey(categoryMap.get(categoryNo))){
							annCatList = announcementMap.get(categoryMap.get(categoryNo));
						} else {
							annCatList = new ArrayList<AnnouncementBean>();
						}
						annCatList.add(bean);
						announcementMap.put(categoryMap.get(categoryNo), annCatList);
					}
				}
			}
			return announcementMap;
		} else {
			log.error("Stockist Category is empty. Please kindly add record into Category");
			return announcementMap;
		}
	}
	
}
