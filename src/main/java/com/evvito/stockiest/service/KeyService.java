package com.evvito.stockiest.service;

public interface KeyService {

	/**
	 * Get unique running refno
	 */
	public int getKeysByTableName(String tableName) throws Exception;
	
}
