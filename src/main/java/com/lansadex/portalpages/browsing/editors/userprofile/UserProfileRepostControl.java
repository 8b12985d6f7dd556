package com.lansadex.portalpages.browsing.editors.userprofile;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * Passes each repost action on to the list control of every section of every profile page.
 */
public class UserProfileRepostControl extends EditorRepostControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.userprofile.UserProfileRepostControl");
	
	public static final String STR_MVC_CLASS_NAME = "UserProfileRepost";
	
	
	//Action ID definitions
	public static final int POSTTOSELF_ACTION_508_ADDROW    = 30;
	public static final int POSTTOSELF_ACTION_508_REMOVEROW = 31;
	
    // Submit button prefix for 508 add/remove row
    public static final String HTMLSUBMIT_508_ADDREMOVEROW = "in_su_508AddRemoveRow_"; //add/remove all

	public Object Create() 
	{
		return new UserProfileRepostControl();
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * The default handling runs first, then each control named "ObjectEditor" plus the page and
	 * section index gets the same action and form data.
	 */
	@Override
	protected void PerformAction(int _nAction)
	{
		//performs the default action
		super.PerformAction(_nAction);

		//loops all the controls of the actionstate and sets their state
		for (int i = 0; i < ((UserProfileModel)m_asOwner.GetModel(((EditorAS)m_asOwner).m_strModelName)).GetNumProfilePages(); i++)
			for (int j = 0; j < ((UserProfileModel)m_asOwner.GetModel(((EditorAS)m_asOwner).m_strModelName)).GetNumProfileSections(i); j++)
			{
				((ExpListControl)m_asOwner.GetControl("ObjectEditor" + i + j)).PerformRepostAction(_nAction, m_htFormData);
			}
	}

    /**
     *  Reads the repost action from the submit button name for 508 or low bandwidth,
     *  otherwise from the post-to-self form field.
     */
    @Override
    protected void SetRepostAction()
    {
        // The first key that parses sets the action. A key that fails to parse is logged, and the
        // loop goes on to the next key. The action is the text between the prefix and the last
        // underscore, so in_su_508AddRemoveRow_30_4 gives 30.
        if (AccessStyles.LOW_BANDWIDTH == this.m_asOwner.GetAccessStyle() || AccessStyles.SECTION_508 == this.m_asOwner.GetAccessStyle()){
            // get the form data keys
            IXPEnumerator enumFormKeys = this.m_htFormData.GetKeys();
            // loop thru the keys until we find the right ones (only 1 add row button will have been submitted)
            while (enumFormKeys.MoveNext()){
                // get the current key
                String sKey = (String)enumFormKeys.GetCurrent();
                // check for add row or remove row repost value
                if(sKey.startsWith(HTMLSUBMIT_508_ADDREMOVEROW)){
                    //Repost action ID for 508
                    //lastIndexOf(_) will give the index used for knowing which-index to add/remove from data table.
                    try{
                        //sRepostAction holds a string value with the format: in_su_508AddRemoveRow_<RepostId>_<Index>.
                        String sRepostAction = sKey.substring(HTMLSUBMIT_508_ADDREMOVEROW.length(), sKey.lastIndexOf('_'));
                        this.m_nAction = XPConvert.ToInteger(sRepostAction);
                        log.Debug("UserProfileRepost::SetRepostAction Repost action ID value: " + this.m_nAction);
                        return; //Work done
                    }catch(Exception e){
                        log.Error(e, "UserProfileRepost::SetRepostAction Unable to retrieve the 508 repost action from the submit button: " + sKey);
                    }
                } else if( sKey.startsWith("in_su_508PostToSelf_") ) {
                    try{
                        // Here the whole suffix is the action ID, with no row part.
                        String sRepostAction = sKey.substring("in_su_508PostToSelf_".length());
                        this.m_nAction = XPConvert.ToInteger(sRepostAction);
                        log.Debug("UserProfileRepost::SetRepostAction Repost action ID value: " + this.m_nAction);
                        return; //Work done
                    }catch(Exception e){
                        log.Error(e, "UserProfileRepost::SetRepostAction Unable to retrieve the 508 repost action from the submit button: " + sKey);
                    }                  
                }
            } //note that exiting the form without knowing the repost action is valid.
        } else {
            if(m_htFormData.ContainsKey("in_hi_PostToSelf")){
                String[] data= (String[]) m_htFormData.GetElement("in_hi_PostToSelf");
                // An empty array or a null first value only logs a warning and leaves the action
                // as it was.
                if(0 == data.length || null == data[0]){
                  log.Warn("UserProfileRepost::SetRepostAction Repost action ID was not in Query String.");
                }else{
                    this.m_nAction = XPConvert.ToInteger(data[0]);
                    log.Debug("UserProfileRepost::SetRepostAction Repost action ID value: " + this.m_nAction);
                }
            }
        }
    }//End Set RepostAction

}
/*
Deployment Descriptor:
<MVC>
  <CLASSNAME>UserProfileRepost</CLASSNAME>
  <PACKAGE>com.lansadex.portalpages.browsing.editors.userprofile</PACKAGE>
  <CLASSTYPE>CONTROL</CLASSTYPE>
</MVC>
*/
