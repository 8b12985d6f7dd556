/*
 * Turns two post-to-self action codes into the card language model's popular-only display flag;
 * PerformRepostAction ignores the form data and writes the flag through the model's setter.
 */
package com.lansadex.portalpages.common.documentlanguage;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.editor.EditorHelperRepostControl;

public class CardLanguagePlugInRepostControl extends EditorHelperRepostControl
{
	//Constants
	public static final String STR_MVC_CLASS_NAME         = "CardLanguagePlugIn";
    public static final int POSTTOSELF_ACTION_SHOW_POPULAR    = 30;    
    public static final int POSTTOSELF_ACTION_SHOW_ALL        = 31;
            
	public Object Create() 
	{
		return new CardLanguagePlugInRepostControl();
	}

	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}
	

	@Override
	public void PerformRepostAction(int _nAction, XPHashtable _htFormData) {

		// Action 30 sets the flag to true, 31 sets it to false, and any other code changes
		// nothing; m_model must be a CardLanguagePlugInModel for the casts to work.
		switch (_nAction) {
			
			case POSTTOSELF_ACTION_SHOW_POPULAR :				
				{
					((CardLanguagePlugInModel) m_model).SetDisplayOnlyPopularLanguages(true);
					break;
				}
                case POSTTOSELF_ACTION_SHOW_ALL :               
                {
                    ((CardLanguagePlugInModel) m_model).SetDisplayOnlyPopularLanguages(false);
                    break;
                }
			default :
				{
					break;
				}
		}		
	}	
}
