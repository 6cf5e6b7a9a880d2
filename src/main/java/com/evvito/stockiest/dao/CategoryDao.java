/*
 * Reads the active category names for one locale into a map keyed by category number, leaving out
 * category 0. The caller supplies the connection and keeps it open; only the statement and result
 * set are closed here.
 */
package com.evvito.stockiest.dao;

import com.evvito.stockiest.manager.ConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class CategoryDao {
	private static final String TABLE_CATEGORY 			= "STK_CATEGORY";

	/**
	 * get the active categories of a locale, keyed by category number.
	 * Category 0 (all) is left out.
	 */
	public Map<Integer,String> getCategoryMap(Connection con, String locale) throws SQLException{		
		Map<Integer,String> categoryMap = new HashMap<Integer,String>();
		PreparedStatement queryStmt 		= null;
		ResultSet rs						= null;
		try{						
			queryStmt = con.prepareStatement("SELECT CAT_NO, CAT_NAME FROM "
					+ TABLE_CATEGORY + " WHERE LOCALE=? and STATUS=? and CAT_NO != ?");
			queryStmt.setString(1, locale);
			queryStmt.setString(2, "A");
			//all is representaed by 0
			queryStmt.setInt(3, 0);
						
			
			rs = queryStmt.executeQuery();	
			
			while(rs.next()){					
				// A repeated CAT_NO would overwrite the earlier name, and the HashMap keeps no
				// particular order.
				categoryMap.put(rs.getInt("CAT_NO"), rs.getString("CAT_NAME"));
			}	
			
		}catch(SQLException e){		
			throw e;
		}finally{			
			ConnectionManager.closeStmtRs(queryStmt, rs);
		}
		return categoryMap;
	}
	

}
