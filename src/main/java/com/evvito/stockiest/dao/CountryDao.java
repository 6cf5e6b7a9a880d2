/*
 * Loads the active operating countries into a map from country name to country code, using the
 * caller's connection, which stays open afterwards.
 */
package com.evvito.stockiest.dao;

import com.evvito.stockiest.manager.ConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

public class CountryDao {
	private static final String TABLE_COUNTRY 			= "STK_OPERATION_COUNTRY";
	
	public Map<String,String> getCountryMap(Connection con) throws SQLException{
		// TreeMap sorts its keys by name on its own, so the ORDER BY does not decide iteration
		// order; two countries with the same name keep only the later code.
		Map<String,String> countryMap = new TreeMap<String,String>();
		PreparedStatement queryStmt 		= null;
		ResultSet rs						= null;
		try{						
			queryStmt = con.prepareStatement("select COUNTRY_CODE, COUNTRY_NAME from "
					+ TABLE_COUNTRY +" where STATUS=? order by COUNTRY_NAME");
			queryStmt.setString(1, "A");
			
			rs = queryStmt.executeQuery();	
			
			while(rs.next()){					
				countryMap.put(rs.getString("COUNTRY_NAME"), rs.getString("COUNTRY_CODE"));
			}			
		}catch(SQLException e){		
			throw e;
		}finally{
			ConnectionManager.closeStmtRs(queryStmt, rs);
		}
		return countryMap;
	}
}
