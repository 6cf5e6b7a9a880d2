/*
 * Reads and updates stockist rows: it fetches an active stockist by ID and country, optionally
 * checking the password for a login, records the login time, tells whether a login time was ever
 * recorded, and changes the password only when the old one matches. Each method prepares its own
 * statement on the caller's connection and closes it in finally, leaving the connection open.
 * isFirstTimeLogin must run before updateLoginDate, since recording the time makes later checks
 * return false.
 */
package com.evvito.stockiest.dao;

import com.evvito.stockiest.manager.ConnectionManager;
import com.evvito.stockiest.model.StockistBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class StockistDao {
	
	/**
	 * An instance logger, used only by the two update methods to report whether a row changed.
	 */
	Logger		log						= Logger.getLogger(StockistDao.class);
	
	private static final String TABLE_STOCKIST		="STOCKIST";
	
	private static final String TABLE_STOCKIST_FIELD_STATUS_ACTIVE	="A";
	
	public StockistBean getStockistBean(Connection con,
												String stockistID,
												String password,
												String countryCode,
												boolean login) throws Exception{
		// Stays null when no active row matches, which the caller sees as a stockist that was not
		// found or credentials that are wrong.
		StockistBean bean = null;		
		PreparedStatement queryStmt 	= null;
		ResultSet rs					= null;
		
		try{
			StringBuffer sf = new StringBuffer();
			sf.append("SELECT STOCKIST_ID, PASSWORD, STOCKIST_NAME, EMAIL1, VIEW_TYPE, STOCKIST_CTRY FROM ");
			sf.append(TABLE_STOCKIST);			
			sf.append(" WHERE STOCKIST_STATUS=? AND STOCKIST_ID=? AND STOCKIST_CTRY=?");
			// When login is true, an extra PASSWORD condition and a fourth parameter are added;
			// both steps test the same flag, so the placeholder count always matches.
			if(login){
				sf.append(" AND PASSWORD=?");
			}
			queryStmt = con.prepareStatement(sf.toString());
			queryStmt.setString(1, TABLE_STOCKIST_FIELD_STATUS_ACTIVE);
			queryStmt.setString(2, stockistID);
			queryStmt.setString(3, countryCode);
			if(login){
				queryStmt.setString(4, password);				
			}

			rs = queryStmt.executeQuery();										
			if(rs.next()){
				bean = new StockistBean();
				bean.setStockistID(rs.getString("STOCKIST_ID"));
				bean.setPassword(rs.getString("PASSWORD"));
				bean.setStockistName(rs.getString("STOCKIST_NAME"));
				bean.setEmail(rs.getString("EMAIL1"));
				bean.setCountryCode(rs.getString("STOCKIST_CTRY"));
				String[] viewTypesString;
				List<Integer> viewTypeList;
				// A null VIEW_TYPE leaves the bean's view type list unset.
				if(rs.getString("VIEW_TYPE")!= null){
					viewTypesString = rs.getString("VIEW_TYPE").split(",");
					viewTypeList = new ArrayList<Integer>();
					// 0 is the "All" view type.
					if(viewTypesString.length >1){
						// With more than one view type, 0 goes first, so "2,5" yields [0, 2, 5],
						// while a single "3" yields [3].
						viewTypeList.add(0);
					}
					for(int i=0; i<viewTypesString.length; i++){
						// parseInt throws on a blank or non-numeric entry, such as " 5" with a
						// leading space, and the exception is passed to the caller.
						viewTypeList.add(Integer.parseInt(viewTypesString[i]));
					}
					bean.setViewTypeList(viewTypeList);
				}				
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
	 * use to record the login timestamp
	 */
	public void updateLoginDate(Connection con, String stockistID) throws Exception{		
		PreparedStatement queryStmt 	= null;
		
		try{			
			queryStmt = con.prepareStatement(new StringBuffer("UPDATE ")
				.append(TABLE_STOCKIST)			
				.append(" SET LOGIN_DATETIME=?")
				.append(" WHERE STOCKIST_ID=?")
				.toString());
			// Sets LOGIN_DATETIME to the JVM's current time; the row is matched by ID alone,
			// whatever its status.
			queryStmt.setTimestamp(1, new Timestamp(new Date().getTime()));
			queryStmt.setString(2, stockistID);

			// When no row is updated, only a warning is logged; no exception is raised.
			if(queryStmt.executeUpdate()>0){
				log.debug(new StringBuilder("Success updated. stockist ID[").append(stockistID).append("]").toString());
			}else{
				log.warn(new StringBuilder("Fail update. stockist ID[").append(stockistID).append("]").toString());
			}
																
		}catch(SQLException e){
			
			throw e;
		}catch(Exception e){
			throw e;
		}finally{
			ConnectionManager.closeStmtRs(queryStmt, null);
		}
	}	
	
	
	/**
	 * check if first time login
	 */
	public Boolean isFirstTimeLogin(Connection con, String stockistID) throws Exception{		
		// Boolean rather than boolean, so that null can mean there is no active stockist with this
		// ID; callers that unbox it must handle that case.
		Boolean firstTime				= null;		
		PreparedStatement queryStmt 	= null;
		ResultSet rs					= null;
		
		try{			
			queryStmt = con.prepareStatement(new StringBuffer("SELECT LOGIN_DATETIME FROM ")
					.append(TABLE_STOCKIST)			
					.append(" WHERE STOCKIST_STATUS=? AND STOCKIST_ID=?")
					.toString());
			queryStmt.setString(1, TABLE_STOCKIST_FIELD_STATUS_ACTIVE);
			queryStmt.setString(2, stockistID);

			rs = queryStmt.executeQuery();										
			if(rs.next()){
				// A recorded login time gives false, and a null one gives true.
				if(rs.getTimestamp("LOGIN_DATETIME")!=null&& !rs.getTimestamp("LOGIN_DATETIME").equals("")){
					firstTime = false;
				}else{
					firstTime = true;
				}				
			}					
		}catch(SQLException e){
			
			throw e;
		}catch(Exception e){
			throw e;
		}finally{
			ConnectionManager.closeStmtRs(queryStmt, rs);
		}
		return firstTime;
	}
	
	
	/**
	 * change the password.
	 */
	public boolean changePassword(Connection con, String stockistID, String newPwd, String oldPwd) throws Exception{		
		boolean changed = false;			
		PreparedStatement queryStmt 	= null;
		
		try{			
			queryStmt = con.prepareStatement(new StringBuffer("UPDATE ")
				.append(TABLE_STOCKIST)			
				.append(" SET PASSWORD=?")
				.append(" WHERE STOCKIST_ID=? AND PASSWORD=? ")
				.toString());
			queryStmt.setString(1, newPwd);
			queryStmt.setString(2, stockistID);
			queryStmt.setString(3, oldPwd);

			// Zero rows updated means the ID or the old password did not match, so false is
			// returned.
			if(queryStmt.executeUpdate()>0){
				changed = true;
				log.debug(new StringBuilder("Success password change. stockist ID[").append(stockistID).append("]").toString());
			}else{
				log.warn(new StringBuilder("Fail password change. stockist ID[").append(stockistID).append("]").toString());
			}
																
		}catch(SQLException e){
			
			throw e;
		}catch(Exception e){
			throw e;
		}finally{
			ConnectionManager.closeStmtRs(queryStmt, null);
		}			
		return changed;
	}	
}
