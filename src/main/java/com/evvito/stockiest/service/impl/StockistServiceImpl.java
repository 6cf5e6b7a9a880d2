/*
 * Service layer that passes stockist lookups, first-login checks and password changes on to
 * StockistDao. Each DAO call gets its connection from ConnectionManager.getConn(), and every
 * method calls ConnectionManager.closeConnection() in a finally block. A null result tells the
 * caller that the DAO found nothing to act on, while exceptions are rethrown to the caller.
 */
package com.evvito.stockiest.service.impl;

import com.evvito.stockiest.dao.StockistDao;
import com.evvito.stockiest.manager.ConnectionManager;
import com.evvito.stockiest.model.StockistBean;
import com.evvito.stockiest.service.StockistService;

import org.apache.log4j.Logger;

public class StockistServiceImpl implements StockistService {
	private Logger log = Logger.getLogger(StockistServiceImpl.class);
	private StockistDao stockistDao = new StockistDao();
	@Override
	public StockistBean getStockistBean(String stockistID, String password,String countryCode, boolean login) throws Exception {
		StockistBean bean = null;
		try {
			// The bean stays null when the DAO returns null, so the caller gets null rather than
			// an exception for an unmatched lookup.
			bean = stockistDao.getStockistBean(ConnectionManager.getConn(), stockistID,password, countryCode, login);
			if(bean != null) 
				log.debug("Stockist ID from Table STOCKIST");
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		}finally{
			// This runs on success and on a rethrown exception alike, so the connection is
			// released either way.
			ConnectionManager.closeConnection();
		}
		return bean;
	}

	@Override
	public Boolean isFirstTimeLogin(String stockistID)
			throws Exception {
		Boolean firstTime = null;
		try {
			// A null flag is treated as a bad login-date field: the update is skipped and null is
			// returned to the caller.
			firstTime = stockistDao.isFirstTimeLogin(ConnectionManager.getConn(), stockistID);
			// The flag is read before this update, so the returned value is computed before the
			// login date changes.
			if(firstTime != null)
				stockistDao.updateLoginDate(ConnectionManager.getConn(), stockistID);
			else
				log.error("Login DateTime field error for stockist ID["+stockistID+"]");
		} catch (Exception e) {
			throw e;
		}finally{
			ConnectionManager.closeConnection();
		}
		return firstTime;
	}

	@Override
	public Boolean changePwd(String stockistID, String newPwd, String oldPwd,String countryCode, boolean login) throws Exception {
		Boolean changed = null;
		try {
			// The old password is checked with the same lookup that getStockistBean uses. If that
			// check fails, changed stays null, which the caller can tell apart from a false
			// returned by changePassword.
			StockistBean bean = stockistDao.getStockistBean(ConnectionManager.getConn(), stockistID, oldPwd, countryCode, login);
			if(bean != null) {
				log.debug("Stockist ID from Table STOCKIST");
				changed = stockistDao.changePassword(ConnectionManager.getConn(), stockistID ,newPwd,oldPwd);
			}else{
				log.error("inlivad stockistID["+stockistID+"]");
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		}finally{
			ConnectionManager.closeConnection();
		}
		return changed;
	}

}
