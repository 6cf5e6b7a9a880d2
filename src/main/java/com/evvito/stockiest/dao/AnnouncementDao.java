/*
 * Reads announcement data over a caller-supplied JDBC connection: a monthly list for one country,
 * one full announcement with its text content, that announcement's type numbers, its attached file
 * names, and the newest announcement of a category for a country. Each method builds its SQL,
 * binds the placeholders in the order they appear in the text, maps rows into AnnouncementBean
 * objects or plain lists, and closes its statement and result set through ConnectionManager. The
 * caller's connection is left open. The three queries on the announcement table keep only rows
 * whose PUBLISH and STATUS match the constants below.
 */
package com.evvito.stockiest.dao;

import com.evvito.stockiest.manager.ConnectionManager;
import com.evvito.stockiest.model.AnnouncementBean;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AnnouncementDao {

	/**
	 * Only getFileList writes to this logger, when it logs and swallows an SQL error.
	 */
	Logger		log						= Logger.getLogger(AnnouncementDao.class);
	
	private static final String TABLE_ANNOUNCE		="STK_ANNOUNCE";
	private static final String TABLE_ANNOUNCE_TYPE		="STK_ANNOUNCE_TYPE";
	private static final String TABLE_ANNOUNCE_COUNTRY	= "STK_ANNOUNCE_COUNTRY";
	public static final String TABLE_ANNOUNCE_FILE = "STK_ANNOUNCE_FILE";
	private static final String TABLE_CATEGORY ="STK_CATEGORY";
	
	/**
	 * Bound to STATUS, and the next constant to PUBLISH, in every query on the announcement table.
	 */
	private static final String TABLE_ANNOUNCE_FIELD_STATUS_ACTIVE	="A";
	private static final int TABLE_ANNOUNCE_FIELD_PUBLISH	= 1;
	
	
	public List<AnnouncementBean> getAnnouncementList(Connection con,
													String countryCode,
													int month,
													int year,
													String tcsSelected,
													String subject) throws Exception{
		List<AnnouncementBean> beanList = new ArrayList<AnnouncementBean>();
		// Placeholder position, bumped after each bind, so the binds below must follow the order
		// of the SQL from prepareSqlStatement.
		int i = 1;
		PreparedStatement queryStmt 	= null;
		ResultSet rs					= null;
		try{										
			queryStmt = con.prepareStatement(prepareSqlStatement(tcsSelected));
			queryStmt.setInt(i++, TABLE_ANNOUNCE_FIELD_PUBLISH);
			queryStmt.setString(i++, TABLE_ANNOUNCE_FIELD_STATUS_ACTIVE);
			queryStmt.setString(i++, countryCode);
			queryStmt.setInt(i++, month);
			queryStmt.setInt(i++, year);
			// Uses the same prefix checks as prepareSqlStatement, so the extra placeholder exists
			// exactly when a value is bound here; for example "c12" binds category 12, while a
			// value with neither prefix adds no filter. A non-numeric tail after "c" throws
			// NumberFormatException.
			if(tcsSelected.startsWith("c")){
				queryStmt.setInt(i++,Integer.parseInt(tcsSelected.substring(1)));
			}else if(tcsSelected.startsWith("subject")){
				// Wraps the text in percent signs so LIKE matches it anywhere in SUBJECT; "div"
				// becomes "%div%".
				queryStmt.setString(i++, new StringBuilder("%").append(subject).append("%").toString());
			}			
			rs = queryStmt.executeQuery();										
			while(rs.next()){
				AnnouncementBean bean = new AnnouncementBean();
				bean.setRefNo(rs.getInt("REF_NO"));
				bean.setEffectiveDate(rs.getDate("EFFECTIVE_DATE"));
				bean.setSubject(rs.getString("SUBJECT"));
				// CATEGORY_NO is read as text and parsed, so a null or non-numeric value throws
				// NumberFormatException.
				bean.setCategoryNo(Integer.parseInt(rs.getString("CATEGORY_NO")));
				beanList.add(bean);
			}					
		}catch(SQLException e){			
			throw e;
		}catch(Exception e){
			throw e;
		}finally{
			
			ConnectionManager.closeStmtRs(queryStmt, rs);
		}
		return beanList;
	}
	
	/**
	 * Builds five fixed placeholders (publish, status, country, month, year), plus one more for a
	 * category or subject filter, joins the country table on REF_NO, and sorts by effective date,
	 * oldest first.
	 */
	private String prepareSqlStatement(String tcsSelected){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT A.REF_NO, EFFECTIVE_DATE, SUBJECT, CATEGORY_NO FROM ");
		sb.append(TABLE_ANNOUNCE).append(" as A");
		sb.append(" ,");
		sb.append(TABLE_ANNOUNCE_COUNTRY).append(" as C");
		sb.append(" WHERE PUBLISH=? AND STATUS=? AND C.COUNTRY_CODE=? ");
		sb.append("AND MONTH(EFFECTIVE_DATE)=? AND YEAR(EFFECTIVE_DATE)=? ");
		if(tcsSelected.startsWith("c")){
			sb.append("AND CATEGORY_NO=? ");
		}else if(tcsSelected.startsWith("subject")){
			sb.append("AND SUBJECT LIKE ? ");
		}	
		sb.append("AND A.REF_NO = C.REF_NO ");
		sb.append("ORDER BY EFFECTIVE_DATE");
		return sb.toString();
	}
	/**
	 * Returns null when no published, active row has this reference number.
	 */
	public AnnouncementBean getAnnouncement(Connection con,
											int refNo) throws Exception{
		AnnouncementBean bean = null;
		int i = 1;
		PreparedStatement queryStmt = null;
		ResultSet rs				= null;		
		try{
			StringBuffer sf = new StringBuffer();
			sf.append("SELECT REF_NO, EFFECTIVE_DATE, CONTENT, SUBJECT, CATEGORY_NO FROM ");
			sf.append(TABLE_ANNOUNCE).append(" WHERE PUBLISH=? AND STATUS=? ");
			sf.append("AND REF_NO=? ");
			
			queryStmt = con.prepareStatement(sf.toString());
			queryStmt.setInt(i++, TABLE_ANNOUNCE_FIELD_PUBLISH);
			queryStmt.setString(i++, TABLE_ANNOUNCE_FIELD_STATUS_ACTIVE);
			queryStmt.setInt(i++, refNo);
			rs = queryStmt.executeQuery();
			
			if(rs.next()){
				bean = new AnnouncementBean();
				bean.setRefNo(rs.getInt("REF_NO"));
				bean.setEffectiveDate(rs.getDate("EFFECTIVE_DATE"));
				Blob contentBlob = rs.getBlob("CONTENT");
				// JDBC blob positions start at 1, so this reads the whole content; the bytes are
				// decoded with the platform default charset.
				bean.setContent(new String(contentBlob.getBytes(1,(int)contentBlob.length())));
				bean.setSubject(rs.getString("SUBJECT"));
				bean.setCategoryNo(Integer.parseInt(rs.getString("CATEGORY_NO")));
			}			
		}catch(SQLException e){
			
			throw e;
		}catch(Exception e){
			throw e;
		}finally{
			ConnectionManager.closeStmtRs(queryStmt, rs);
		}
		return bean;
	}
	/**
	 * Has no publish or status filter and returns an empty list when nothing matches.
	 */
	public List<Integer> getAnnouncementTypeList(Connection con,
					int refNo) throws Exception{
		List<Integer> typeList = new ArrayList<Integer>();
		PreparedStatement queryStmt = null;
		ResultSet rs				= null;		
		try{
			queryStmt = con.prepareStatement(new StringBuffer("SELECT TYPE_REF_NO FROM ")
						.append(TABLE_ANNOUNCE_TYPE).append(" WHERE REF_NO=? ").toString());
			queryStmt.setInt(1, refNo);
			rs = queryStmt.executeQuery();
			
			while(rs.next()){
				typeList.add(rs.getInt("TYPE_REF_NO"));
			}			
		}catch(SQLException e){
			
			throw e;
		}catch(Exception e){
			throw e;
		}finally{
			ConnectionManager.closeStmtRs(queryStmt, rs);
		}
		return typeList;
	}

	/**
	 * Unlike the other methods, SQL errors are logged and not thrown, so a failure gives an empty
	 * or partial list.
	 */
	public List<String> getFileList(Connection con, int refNo) throws SQLException {
		List<String> fileList = new ArrayList<String>();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		int i = 1;
		try {
			selectStmt = con.prepareStatement( new StringBuffer ("select ")
										.append("FILENAME")	
										.append(" from ")
										.append(TABLE_ANNOUNCE_FILE)
										.append(" where ")
										.append("REF_NO")
										.append("=?")
										.toString());
			selectStmt.setInt(i++, refNo);
			
			rs = selectStmt.executeQuery();
			while(rs.next()) {
				fileList.add(rs.getString("FILENAME"));
			}
			
		} catch (SQLException e) {
			log.error(e.getMessage(), e);			
		} finally {
			ConnectionManager.closeStmtRs(selectStmt, rs);
		}
		return fileList;
	}
	
	/**
	 * Gets the latest published announcement of a category for a country.
	 */
	public AnnouncementBean getAnnouncementRR(Connection con,
			String countryCode,
			int categoryNo) throws Exception{
		// Created before the query, so a miss returns an empty bean rather than null, unlike
		// getAnnouncement.
		AnnouncementBean bean = new AnnouncementBean();
		int i = 1;
		PreparedStatement queryStmt 	= null;
		ResultSet rs					= null;
		try{										
			// Joins the category table for CAT_NAME and sorts newest first, so the first row is
			// the latest match.
			queryStmt = con.prepareStatement(new StringBuffer("SELECT A.REF_NO, EFFECTIVE_DATE, SUBJECT, CATEGORY_NO, CAT_NAME FROM ")
				.append(TABLE_ANNOUNCE).append(" as A, ").append(TABLE_CATEGORY)
				.append(" ,").append(TABLE_ANNOUNCE_COUNTRY).append(" as C")
				.append(" WHERE PUBLISH=? AND A.STATUS=? AND C.COUNTRY_CODE=? ")
				.append("AND CATEGORY_NO=? AND CATEGORY_NO = CAT_NO AND A.REF_NO = C.REF_NO ")
				.append("ORDER BY EFFECTIVE_DATE DESC").toString());

			queryStmt.setInt(i++, TABLE_ANNOUNCE_FIELD_PUBLISH);
			queryStmt.setString(i++, TABLE_ANNOUNCE_FIELD_STATUS_ACTIVE);
			queryStmt.setString(i++, countryCode);
			queryStmt.setInt(i++, categoryNo);

			rs = queryStmt.executeQuery();										
			// Reads only the first row; any older matches are ignored.
			if(rs.next()){
				bean.setRefNo(rs.getInt("REF_NO"));
				bean.setEffectiveDate(rs.getDate("EFFECTIVE_DATE"));
				bean.setSubject(rs.getString("SUBJECT"));
				bean.setCategoryNo(Integer.parseInt(rs.getString("CATEGORY_NO")));
				bean.setCategory(rs.getString("CAT_NAME"));
			}					
		}catch(SQLException e){			
			throw e;
		}catch(Exception e){
			throw e;
		}finally{

			ConnectionManager.closeStmtRs(queryStmt, rs);
		}
		return bean;
	}
}
