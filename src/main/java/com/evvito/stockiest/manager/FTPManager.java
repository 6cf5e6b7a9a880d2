/*
 * Fetches one file from an FTP server whose host, port, credentials and base path come from
 * CommonProperties, and hands it back fully buffered in memory. downloadFile opens a fresh
 * connection on each call through createFTPClient, switches to basePath/folder/, reads the file in
 * and then disconnects. Errors in both methods are logged or printed rather than thrown, so a
 * failure reaches the caller as a null stream.
 */
package com.evvito.stockiest.manager;

import com.evvito.stockiest.common.CommonProperties;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

public class FTPManager {
	
	private static Logger log = Logger.getLogger(FTPManager.class);
	
	public InputStream downloadFile(String folder, String fileName)  throws IOException {
		InputStream is = null;
		FTPClient ftp = null;
		try {
			
			/**** Create and initialize a new org.apache.commons.net.ftp ****/
			ftp = createFTPClient(CommonProperties.getRemoteUrl(), CommonProperties.getRemotePort(), 
					CommonProperties.getRemoteUsr(), CommonProperties.getRemotePwd());
			
			/**** check FTP path validation ****/
			ftp.changeWorkingDirectory(CommonProperties.getRemotePath() + "/" + folder + "/");
			int reply = ftp.getReplyCode();
			// A rejected directory change is only logged; the retrieval still runs in whatever
			// directory the session is in.
			if (!FTPReply.isPositiveCompletion(reply)) {
				log.error("Invalid remote server path[" + CommonProperties.getRemotePath() + "/" + folder + "/" +"]");
			}
		    InputStream data = ftp.retrieveFileStream(fileName);
		    // A null stream means the server did not start the transfer, and the method then
		    // returns null. completePendingCommand must follow the close to read the server's
		    // final reply and finish the transfer.
		    if (data != null) {
		    	is = new ByteArrayInputStream(data.readAllBytes());
		    	data.close();
		    	ftp.completePendingCommand();
		    }
		} catch (IOException e) { 
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ftp.disconnect();
		}
		return is;
	}
	
	/**
	 * Connects, checks the reply code, logs in and switches to binary mode. A refused connection
	 * or a failed login is logged rather than thrown, and the client is returned in whatever state
	 * it reached.
	 */
	private static FTPClient createFTPClient(String ftpHost, int ftpPort, String ftpUserName, String ftpPassword) {  
	    FTPClient ftp = new FTPClient();  
	    try{
		    ftp.connect(ftpHost, ftpPort);
			
			// After connection attempt, you should check the reply code to verify success.  
	        int reply = ftp.getReplyCode();  
	        
        	if(!FTPReply.isPositiveCompletion(reply)) {
	            try {	                
	            	ftp.disconnect();
	            } catch(Exception e) {
	            	log.error("Unable to disconnect from FTP server after server refused connection. " + e.toString());
	            }
	                
	            throw new Exception("FTP server refused connection.");
	        }

	        log.info("Connected to " + ftpHost + ". " + ftp.getReplyString());
	        
	        if(!(ftp.login(ftpUserName, ftpPassword))) {
        		throw new Exception("Unable to login to FTP server" + " " +
                        "using username " + ftpUserName);
	        }
	        
	        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        } catch(SocketException e) {
        	log.error(e.getMessage(), e);
        } catch(IOException e) {
        	log.error(e.getMessage(), e);
        } catch(Exception e) {
        	log.error(e.getMessage(), e);
        }
        
        return ftp;
    }
	  
	
} // end of class FTPManager
