/*
 * Handles clicks on objects in the selection bottom frame by updating the shared
 * ObjectSelectionModel. Init must run first, because it stores the model and owning space that
 * CheckActionSecurityAndExecute reads. A request carrying OnClickObjectID adds the object when
 * OnClickName is also present, or removes it otherwise. A request without it just refreshes the
 * selection. Users without editor access get an error redirect back into this control instead.
 */
package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorModel;

/** 
 * Event handler for objects clicked in the Form Selector bottom frame.
 *
 */
public class RefreshObjSelControl implements IControl
{	
		/**
		 * Logging variables
		 */
		private static OpenLogger log = com.lansadex.openlog.OpenLogService.GetLogger(com.lansadex.openlog.OpenLogService.GetComponent("Portal_Browsing"),RefreshObjSelControl.class.getName());   	  
		
		/**
		 * 	The unique name for this class. The name must be unique for this Page.
		 */
		public static final String STR_MVC_CLASS_NAME = "RefreshObjSel";
		
		/**
		 * The Activity Space that owns this control
		 */
		protected AActivitySpace m_asOwner;
		
		/**
		 * The object selection model
		 */
		protected ObjectSelectionModel m_asModel;
		
	
		/* (non-Javadoc)
		 * @see com.lansadex.uiinfrastructure.activityspace.IControl#CheckActionSecurityAndExecute(com.lansadex.openfoundation.util.XPHashtable)
		 */
		public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) 
		{
			// Access is checked before any argument is read, so a denied request leaves the model
			// unchanged.
			if(!((EditorModel)m_asModel).GetUserHasAccessToEditor())
			{
				Redirect myRedirectToLogin = new Redirect();
				
				
				// The error redirect opens a new space named like the owner and routes back to
				// this same control with all the original arguments, so the click can be replayed
				// there.
				myRedirectToLogin.SetIsErrorRedirect(true);
				myRedirectToLogin.SetLinkCreateNewSpace(m_asOwner.GetName(),m_asOwner);
				myRedirectToLogin.SetControl(STR_MVC_CLASS_NAME);
				myRedirectToLogin.AddControlArguments(arguments);
					
				return myRedirectToLogin;
			}

			if( arguments.ContainsKey("OnClickObjectID") )
			{
				String strObjectID = null;
				String strAlignment = null;
				String strName = null;
				
				// Request values arrive as String arrays, and only the first value of each
				// argument is used. Alignment and name stay null when their arguments are absent.
				strObjectID  = ((String[])arguments.GetElement("OnClickObjectID"))[0];
                 
				if( arguments.ContainsKey("OnClickAlignment") )
				{
					strAlignment  = ((String[])arguments.GetElement("OnClickAlignment"))[0];
				}
				
				if( arguments.ContainsKey("OnClickName") )
                {
                     strName = ((String[])arguments.GetElement("OnClickName"))[0];             
                }     
				
				// Whether a name is present picks the operation. The bottom frame's
				// addNewlySelected script sends name and alignment only when its bselect flag is
				// true, so a plain object ID removes the object.
				if( null != strName )
                {
                    m_asModel.AddNewlySelected(strObjectID, strAlignment, strName);
                }
                else
                {
                    m_asModel.RemoveObject(strObjectID);
                }

			}
			else
			{
				// refresh the object selection
				m_asModel.RefreshObjectSelection();				
			}
			return null;
		}
	
		/* (non-Javadoc)
		 * @see com.lansadex.uiinfrastructure.activityspace.IControlData#Create()
		 */
		public Object Create() 
		{
			return new RefreshObjSelControl();
		}
	
		/* (non-Javadoc)
		 * @see com.lansadex.uiinfrastructure.activityspace.IControlData#GetName()
		 */
		public String GetName() 
		{
			return STR_MVC_CLASS_NAME;
		}
	
		/* (non-Javadoc)
		 * @see com.lansadex.uiinfrastructure.activityspace.IControlData#Init(com.lansadex.uiinfrastructure.activityspace.IModel, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
		 */
		public void Init(IModel _asModel, AActivitySpace _asOwner) 
		{
			// A model of the wrong type is logged and rethrown as XPException before the owner is
			// stored, so the control cannot be used if Init fails.
			try
            {
                m_asModel = (ObjectSelectionModel)_asModel;
            }
            catch(Exception e)
            {
                log.Error(e,"RefreshObjSelControl::Init Unable to cast the Object "+_asModel+" to " + 
                        "ObjectSelectionModel. The following exception occured: "+e.getMessage());
                throw new XPException("Unable to cast the Object "+_asModel+" to " + 
                        "ObjectSelectionModel.",e);
            }
            
			m_asOwner = _asOwner;
		}

}
