/*
 * Stores and reloads app data through DAOClass, each static method opening a fresh DAO for one
 * read or write and closing it in finally, so no connection is shared between calls. Station lists
 * and the user profile become bytes through Java object serialization and are rebuilt the same
 * way, the profile image is stored as PNG bytes, and passenger arrays go to the DAO unchanged.
 * Exceptions inside the try come back as false or null instead of being thrown.
 */
package com.hm.ticketgoose.model.db;

import android.content.Context;
import android.graphics.Bitmap;

import com.hm.ticketgoose.model.dto.request_dto.PassengerDTO;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.List;

public class DBHelper {

	/**
	 * Returns true only if serialization and the DAO insert both finish; any exception, such as a
	 * list element that is not Serializable, leaves it false. openDB runs before the try, so an
	 * error there reaches the caller uncaught.
	 */
	public static boolean insertStationList(Context context, List<StationDTO> stationList) {
		boolean result = false;
		DAOClass dao = new DAOClass(context);
		dao.openDB();
		
		try {
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    ObjectOutput out = new ObjectOutputStream(bos);
		    out.writeObject(stationList);
		    
		    dao.insertStationObject(bos.toByteArray());
		    
		    result = true;
		} 
		catch (Exception e) {
		}
		finally {
			
			dao.closeDB();
		}
		
		return result;
	}
	
	public static List<StationDTO> getStationList(Context context) {
		
		List<StationDTO> stationList = null;
		DAOClass dao = new DAOClass(context);
		dao.openDB();
		
		try {
			
			// Null comes back both when the DAO has no stored bytes and when reading them back
			// fails, so callers cannot tell an empty store from an unreadable one.
			byte[] data = dao.getStationList();
			
			if(data != null) {
				
				ByteArrayInputStream bis = new ByteArrayInputStream(data);
	            ObjectInput in = new ObjectInputStream(bis);
	            stationList = (List<StationDTO>) in.readObject(); 
			}
		}
		catch (Exception e) {
			
			stationList = null;
		}
		finally {
			
			dao.closeDB();	
		}
		
		return stationList;
	}
	
	public static boolean insertUserProfileImage(Context context, Bitmap bitmap) {
		
		boolean result = false;
		DAOClass dao = new DAOClass(context);
		dao.openDB();
		
		try {
			
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
		    // PNG is lossless, so the quality argument 100 is ignored; a null bitmap throws here
		    // and the method returns false.
		    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		    byte[] byteArray = stream.toByteArray();
			
		    dao.insertUserProfileImage(byteArray);
		    result = true;
		}
		catch (Exception e) {
		}
		finally {
			
			dao.closeDB();
		}
		
		return result;
	}
	
	public static boolean insertUserData(Context context, UserProfileDTO userData) {
		
		boolean result = false;
		DAOClass dao = new DAOClass(context);
		dao.openDB();
		
		try {
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    ObjectOutput out = new ObjectOutputStream(bos);
		    out.writeObject(userData);
		    
		    dao.insertUserData(bos.toByteArray());
		    
		    result = true;
		} 
		catch (Exception e) {
		}
		finally {
			
			dao.closeDB();
		}
		
		return result;
	}
	
	public static UserProfileDTO getUserData(Context context) {
		
		UserProfileDTO userData = null;
		DAOClass dao = new DAOClass(context);
		dao.openDB();
		
		try {
			
			byte[] data = dao.getUserData();
			
			if(data != null) {
				
				ByteArrayInputStream bis = new ByteArrayInputStream(data);
	            ObjectInput in = new ObjectInputStream(bis);
	            userData = (UserProfileDTO) in.readObject(); 
			}
		}
		catch (Exception e) {
			
			userData = null;
		}
		finally {
			
			dao.closeDB();	
		}
		
		return userData;
	}
	
	public static byte[] getUserProfileImage(Context context) {
		
		byte[] result = null;
		
		DAOClass dao = new DAOClass(context);
		dao.openDB();
		
		try {
			
			// The stored PNG bytes are returned as they are, or null; unlike the other readers
			// this one prints the stack trace on failure.
			result = dao.getUserProfileImage();
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
		finally {
			
			dao.closeDB();
		}
		
		return result;
	}
	
	public static boolean insertPassengerList(Context context, PassengerDTO[] passengerError) {
		
		boolean result = false;
		DAOClass dao = new DAOClass(context);
		dao.openDB();
		
		try {
			
			// The DAO's own boolean is passed through, so false can mean either that the DAO
			// reported failure or that an exception was thrown.
			result = dao.insertPassengerList(passengerError);
		}
		catch (Exception e) {
			
			result = false;
		}
		finally {
			
			dao.closeDB();
		}
		
		return result;
	}
	
	public static PassengerDTO[] getPassengerList(Context context) {
		
		PassengerDTO[] passengerList = null;
		DAOClass dao = new DAOClass(context);
		dao.openDB();
		
		try {
			
			passengerList = dao.getPassengerList();
		}
		catch (Exception e) {
			
			passengerList = null;
		}
		finally {
			
			dao.closeDB();
		}
		
		return passengerList;
	}
}
