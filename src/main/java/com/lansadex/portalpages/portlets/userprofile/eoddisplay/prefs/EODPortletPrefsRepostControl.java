package com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * Handles postToSelf repost actions for the EOD display preference pages, updating the model and
 * setting redirects.
 */
public class EODPortletPrefsRepostControl extends EditorRepostControl
    {
    public static final String STR_MVC_CLASS_NAME                                           = "EODDisplayPrefsRepost";
    
    /**
     * These codes must match the numbers the pages send; the rename view sends 80 through
     * in_hi_PostToSelf.
     */
    public static final int POSTTOSELF_ACTION_NEWCTG				    = 72;	//postToSelf(72) - New Category...
    public static final int POSTTOSELF_ACTION_NEWCTG_DONE				= 73;	//postToSelf(73) - Continue New Category...
    public static final int POSTTOSELF_ACTION_MOVECTG				    = 74;	//postToSelf(74) - Move Category..
    public static final int POSTTOSELF_ACTION_MOVECTG_DONE			= 75;	//postToSelf(75) - continue Move Category..
    public static final int POSTTOSELF_ACTION_RENAMECTG 		= 79;	//postToSelf(79) - Rename Category..
    public static final int POSTTOSELF_ACTION_RENAMECTG_OPEN  = 80;	//postToSelf(80) - continue Rename Category...
    public static final int POSTTOSELF_ACTION_RENAMEOBJ_DONE 	= 81; //postToSelf(81) - done with rename dialog...
    public static final int POSTTOSELF_ACTION_RENAMEOBJ_CANCEL = 82; //postToSelf(82) - cancel rename dialog...
    /* ******************************************************
        Constructor
   ****************************************************** */
   /**
    * EODPortletPrefsRepostControl's constructor.
    */
   public EODPortletPrefsRepostControl()
       {
       super();
       }

   /**
    * Creates the object.
    *
    * @return A reference to the newly constructed object
    */
   public Object Create()
       {
       //crate a new object
       return new EODPortletPrefsRepostControl();
       }

   /**
    * Returns the name of the control.
    * 
    * @return the name of the control.
    */
   public String GetName()
       {
       return STR_MVC_CLASS_NAME;
       }

   /**
    * Performs a repost action.
    * 
    * @param _nAction an int value for the requested action. 
    */
   @Override
	protected void PerformAction(int _nAction)
       {
       // call the superclass
       super.PerformAction(_nAction);

       // pass the action on.
       // and do any redirects we need to do.
       switch (_nAction)
           {
    	   	// The superclass has already handled the action before this switch, so these cases
    	   	// need no further work.
    	   	case POSTTOSELF_ACTION_NEWCTG:
           case POSTTOSELF_ACTION_MOVECTG:
           case POSTTOSELF_ACTION_RENAMECTG:
        	   // nothing to do.
        	   break;
           case POSTTOSELF_ACTION_NEWCTG_DONE:
        	   {
        	   // add the category.
        	   ((EODPortletPrefsModel)m_model).ActionOnRepost_NewCtg(m_htFormData);

        	   break;
        	   }
           case POSTTOSELF_ACTION_RENAMECTG_OPEN:
	   		  {
	    	   ((EODPortletPrefsModel)m_model).ActionOnRepost_RenameCtg(m_htFormData);
	    	   break;
	   		  }
           // After the renames are recorded, the user is redirected to the rename page through
           // this control.
           case POSTTOSELF_ACTION_RENAMEOBJ_DONE:
        	   {
        	   // record the changes.
        	   ((EODPortletPrefsModel)m_model).ActionOnRepost_RenameObjDone(m_htFormData);

        	   //By default return to the same page.
      	       m_rRedirect = new Redirect();
	           m_rRedirect.SetLinkGetCachedSpace(m_asOwner);
	           m_rRedirect.SetDisplayPage("EODDisplayPrefsRenameCtg");
	           m_rRedirect.SetControl(EODPortletPrefsRepostControl.STR_MVC_CLASS_NAME);
        	   break;
        	   }
           // Cancelling records nothing and redirects to the rename page without setting a
           // control.
           case POSTTOSELF_ACTION_RENAMEOBJ_CANCEL:
        	   {
               //By default return to the same page.
   	           m_rRedirect = new Redirect();
	           m_rRedirect.SetLinkGetCachedSpace(m_asOwner);
	           m_rRedirect.SetDisplayPage("EODDisplayPrefsRenameCtg");
        	   break;
        	   }

           // Every other code, including ones not declared above, is passed to list controls
           // chosen by the current page.
           default:
//   For default
//   if we are on the move category page, then we want to manually dispatch the action to
//   the category list. on the loc names pages, to the loc names list. otherwise, we dispatch
//   the action to the various section lists.
        	   IDisplayPage page = m_asOwner.GetCurrentPage();
        	   if (page.GetName().equals("EODDisplayPrefsMoveCtg"))
      		   	{
      		   	// manually dispatch the action to the category list. so that the postToSelf action buttons behave.
      		   	((ExpListControl) (m_asOwner.GetControl("storageProfileSectionList"))).PerformRepostAction(_nAction, m_htFormData);
      		   	}
        	   else if ((page.GetName().equals("EODDisplayPrefsLocNames")|| (page.GetName().equals("LocNamesPopUp"))))
        		{
        		// manually dispatch the action to the loc names list. so that the postToSelf action buttons behave.
        		((ExpListControl) (m_asOwner.GetControl("LocNamesRepost"))).PerformRepostAction(_nAction, m_htFormData);
        	    }
        	   else
      		   	{
      	       	   // The action goes to each section's list control in turn, looked up by the key
      	       	   // built from its section ID in column 2.
      	       	   PTGrowableSortedArrayWrapper arProfileSections = ((EODPortletPrefsProfileSectionListModel)m_asOwner.GetModel("storageProfileSectionList")).GetItems();
	      	       for (int indSection = 0; indSection < arProfileSections.GetCount(); indSection ++)
	           			{
    	       			int nSectionID = XPConvert.ToInteger(arProfileSections.GetItem(indSection, 2));
    	       			String strProfileSectionKey = EODPortletPrefsModel.GetProfileSectionKey(nSectionID);
    	       			// dispatch the action.
    	       			((ExpListControl) (m_asOwner.GetControl(strProfileSectionKey))).PerformRepostAction(_nAction, m_htFormData);
	           			}
      		   		}
			}
       }

   }
