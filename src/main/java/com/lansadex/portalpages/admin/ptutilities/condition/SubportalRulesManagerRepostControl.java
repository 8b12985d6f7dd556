package com.lansadex.portalpages.admin.ptutilities.condition;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * Repost control for the rules manager. It forwards each action to the list controls before the
 * base editor handles it.
 */
public class SubportalRulesManagerRepostControl extends EditorRepostControl 
{
	
	public final static String STR_MVC_CLASS_NAME = "SubportalRulesManagerRepostControl";
	
	/**
	 * Method to create the SubportalRulesManagerRepostControl
	 * @return a new instance of the SubportalRulesManagerRepostControl
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
	public Object Create()
	{
		return new SubportalRulesManagerRepostControl();
	}
	
	/**
	 * Method to get the name of this Control
	 * @return the name of this Control
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
		
	
	/**
     * Passes the repost action to the Subportal and Folder rules list controls,
     * then to the base class.
     * @param nAction The action performed for this repost
     */
    protected void PerformAction(int nAction)
    {
    	// get the Subportal rules list control
         ExpListControl listControl = (ExpListControl)m_asOwner.GetControl("SubportalRulesList");
    
        // call perform repost command action on the list control
         listControl.PerformRepostAction(nAction, m_htFormData);
         
         // Both list controls get the same action and form data, and GuestRulesList gets none. The
         // lists run before super.PerformAction, so their state is updated first.
         listControl = (ExpListControl)m_asOwner.GetControl("FolderRulesList");
            
         //call perform repost command action on the list control
          listControl.PerformRepostAction(nAction, m_htFormData);
    	
         // call the Editor and Edit Repost Control method to handle anything else
         super.PerformAction( nAction );
    }

}
