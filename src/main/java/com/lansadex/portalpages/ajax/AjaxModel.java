/*
 * Holds the outcome of one AJAX rename: the object and class IDs, the old and new names, a message
 * and a status. AjaxControl fills it through the setters, and AjaxView reads it through the
 * getters to build the response. Both cleanup methods do nothing, so values persist until they are
 * overwritten.
 */
package com.lansadex.portalpages.ajax;

import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class AjaxModel implements IModel{
    public static final String STR_MVC_CLASS_NAME = "Ajax";
    private AActivitySpace m_asOwner;
    private IPTSession m_ptSession;
    private int objectID = 0, classID = 0;
    /**
     * Fields start as 0 and empty strings, so a response built before any rename reports those
     * values.
     */
    private String oldName = "", newName = "", message = "";
    private int status = 0;

	public void Init(AActivitySpace parent) {
		m_asOwner = parent;
		m_ptSession = (IPTSession)m_asOwner.GetUserSession();
	}

	public void CleanupAllData() {
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public Object Create() {

		return new AjaxModel();
	}

	public void CleanupTempData() {
	}

	public void setObjectId(int newObjectId){
		objectID = newObjectId;
	}
	
	public void setClassId(int newClassId){
		classID = newClassId;
	}	

	public void setOldName(String newOldName){
		oldName = newOldName;
	}

	public void setNewName(String newNewName){
		newName = newNewName;
	}
	
	public void setMessage(String newMessage, int newStatus){
		message = newMessage;
		status = newStatus;
	}

	public int getObjectId(){
		return objectID;
	}
	
	public int getClassId(){
		return classID;
	}

	public String getOldName(){
		return oldName;
	}

	public String getNewName(){
		return newName;
	}
	
	public int getStatus(){
		return status;
	}

	public String getMessage(){
		return message;
	}
	
}
