/*
 * Reserves the next reference number for a table. It first advances that table's counter through
 * KeyDao, then reads the new value back. The shared connection is closed afterwards.
 */
package com.evvito.stockiest.service.impl;

import com.evvito.stockiest.dao.KeyDao;
import com.evvito.stockiest.manager.ConnectionManager;
import com.evvito.stockiest.service.KeyService;

public class KeyServiceImpl implements KeyService {

	@Override
	public int getKeysByTableName(String tableName) throws Exception {

		int refNo = 0;     
	    KeyDao dao = new KeyDao();
	       
	    try{
	         // If the update changes zero rows, the counter was not advanced, so the method throws
	         // instead of returning a number that was never reserved.
	         if(dao.updateKeyMaxID(ConnectionManager.getConn(), tableName) == 0){
	             throw new Exception("Error updating KEYS table!");
	         }
             refNo = dao.getKeyMaxID(ConnectionManager.getConn(), tableName);
	     } catch(Exception e){
	         throw e;
	     } finally{
	           ConnectionManager.closeConnection();
	     }
	     return refNo;
	}

}
