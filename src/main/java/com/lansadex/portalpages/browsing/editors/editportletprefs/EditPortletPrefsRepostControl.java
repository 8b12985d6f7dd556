package com.lansadex.portalpages.browsing.editors.editportletprefs;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

/** This is the repost control for editing portlets' preferences.  It handles all of the various
 * actions that the editor might perform
 */
public class EditPortletPrefsRepostControl extends EditorRepostControl
{
    /**
     * This must match the name registered in the activity space's Init and returned by its
     * GetRepostControlName.
     */
    final public static String STR_MVC_CLASS_NAME = "EditPortletPrefsRepost";

    /**Enumeration to describe repost actions that need to be performed on reverse a layout sort.*/
    final public static int POSTTOSELF_ACTION_CHANGEGADGETPREFSSORT        = 13;

    /*** 
    * Method to create an instance of this class.
    * @return Object A newly created instance of this class.
    */
    public Object Create()
    {
        return new EditPortletPrefsRepostControl();
    }

    /*** 
    * Method to get the name of the control - must match the name that it was registered with the activity space.
    * @return String Name of the control.
    */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    protected void PerformAction(int _nAction)
    {
        // The base class handles its own actions first. Only action 13 adds work here, reversing
        // the name sort through the shared model, and all other actions are left to the base
        // class.
        super.PerformAction(_nAction);
        switch (_nAction)
        {
            case POSTTOSELF_ACTION_CHANGEGADGETPREFSSORT:
                //Delegate work to the model
                ((EditPortletPrefsModel) m_model).ReversePortletPrefsSort(m_htFormData);
                break;

            default:
                break;
        }
    }
}
