/*
 * Handles reposts of the group editor. Each action goes first to the base editor control, then to
 * the member, parent-group and activity-rights expandable lists, and after that the group model
 * refreshes its hidden member and parent groups. Two editor-specific actions follow. A
 * dynamic-membership preview computes the preview in the model, then injects a script that opens
 * the preview popup. A row change on the group chooser hands the form data to the model. A failure
 * in either is logged, may be shown to the user, and is rethrown as an XPException.
 */
package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Controller for Group Modelling editor.  Performs common actions
 **/

public class GroupRepostControl extends ObjEditorRepostControl
{
   /**
    * Static, so every instance shares one logger registered under the Portal_Admin component.
    */
   private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
      "com.lansadex.portalpages.admin.editors.group.GroupRepostControl");

   /** name of Group repost control */
   public static final String STR_MVC_CLASS_NAME = "GroupRepost";

   public Object Create()
   {
      return new GroupRepostControl();
   }

   /**
    * The returned name is the same string PerformPreviewPopup passes to SetControl for the popup
    * URL.
    */
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }
   
   //	ACTIONS
   /** constant indicating a preview dynamic membership rules popup should be opened */
   public static final int POSTTOSELF_ACTION_PREVIEW_DYNAMIC_MEMBERS	      = 10;
   /**
    * Action code whose handling passes the whole posted form data to the model's
    * ModifyMemberOfRow.
    */
   public static final int POSTTOSELF_ACTION_MODIFY_GROUP_CHOOSER_ROW      = 11;

   //	ACTION METHODS
   
   @Override
   protected void PerformAction( int _nAction )
   {
      // The base action and the three list controls run for every action code, before the switch.
      // So list edits posted along with a preview or a row change are applied before the model
      // recomputes hidden groups and before the preview is computed.
      super.PerformAction( _nAction );
      ((ExpListControl)(m_asOwner.GetControl("GroupMemberSelectPTObject"))).PerformRepostAction( _nAction, m_htFormData );
      ((ExpListControl)(m_asOwner.GetControl("ParentGroupSelectPTObject"))).PerformRepostAction( _nAction, m_htFormData );
      ((ExpListControl)(m_asOwner.GetControl("GroupSelectActivityRights"))).PerformRepostAction( _nAction, m_htFormData );
      ((GroupModel)m_model).SetHiddenMemberGroups();
      ((GroupModel)m_model).SetHiddenParentGroups();
      try
      {
         // Codes other than 10 and 11 match no case here, so only the forwarding above applies to
         // them.
         switch( _nAction )
         {
            case POSTTOSELF_ACTION_PREVIEW_DYNAMIC_MEMBERS:
               ((GroupModel)m_model).PreviewMembershipFilter();
               
               //	open the popup that shows the previewed members
               PerformPreviewPopup();
               break;
            case POSTTOSELF_ACTION_MODIFY_GROUP_CHOOSER_ROW:
               ((GroupModel)m_model).ModifyMemberOfRow(m_htFormData);
               break;
         }
      }
      catch (XPException xpe)
      {
         // Only XPException is handled, and it is always rethrown wrapped with an English message,
         // so the caller still sees the failure. A UI error is raised only for a PTException from a preview;
         // other XPExceptions are logged and rethrown without one. Message 3180 is the fallback
         // when the error code matches none of the three below.
         boolean bPreview = (_nAction == POSTTOSELF_ACTION_PREVIEW_DYNAMIC_MEMBERS);
         log.Error(xpe, bPreview ? "GroupRepostControl::PerformAction Unable to perform preview operation."
            : "GroupRepostControl::PerformAction Unable to modify group member row.");
      	String sMessage = m_asOwner.GetString(3180, "ptmsgs_portaladminmsgs");
      	String sExceptionMessage = bPreview ? "Unable to preview members, one or more dynamic membership rules are invalid."
      	   : "Unable to modify group member row.";
      	if (bPreview && xpe instanceof PTException)
      	{
      		PTException ptex = (PTException)xpe;
      		int iCode = ptex.GetErrorCode();
      		//	circular group dependency
      		if (iCode == -2147205083)
      		{
      			sMessage = m_asOwner.GetString(3177, "ptmsgs_portaladminmsgs");
             sExceptionMessage = "Unable to preview member of this group because it creates a circular group dependency.";
      		}
      		//	invalid operator
      		else if (iCode == -2147199477)
      		{
      			sMessage = m_asOwner.GetString(3178, "ptmsgs_portaladminmsgs");
             sExceptionMessage = "Unable to preview member of this group because the dynamic membership rules use an invalid operator.";
      		}
      		//	invalid property type
      		else if (iCode == -2147199476)
      		{
      			sMessage = m_asOwner.GetString(3179, "ptmsgs_portaladminmsgs");
             sExceptionMessage = "Unable to preview members of this group because the dynamic membership rules use an invalid property type.";
      		}
      		
            // Raised for any preview PTException, using whichever message the code checks above
            // left in sMessage, including the fallback.
            UIError myError = new UIError( UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER,
            		  null, sMessage,
                     null );
            UIErrorHandler.RaiseError( myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication() );
      	}
      	// Reached for every caught exception, after any UI error has been raised, with the
      	// original exception kept as the cause.
      	throw new XPException(sExceptionMessage, xpe);
      }
   }

   /**	Opens a popup window with the Dynamic Member preview which
    *	displays the members.
    *	@see GroupDynamicMembersPreviewPopup*/
   protected void PerformPreviewPopup()
   {
      log.FunctionBegin("GroupRepostControl::PerformPreviewPopup");
      try	      
      {
	  	    // The popup is opened by a script added to the head of the GroupDynamicRules page, so
	  	    // it runs when that page loads in the browser.
	  	    HTMLScript myScript = new HTMLScript("text/javascript");
         
         ASURL statusPopup = new ASURL( m_asOwner );
         statusPopup.SetLinkGetCachedSpace( m_asOwner );
         statusPopup.SetDisplayPage( "GroupDynamicMembersPreviewPopup" );
         statusPopup.SetControl( "GroupRepost" );
         
         XPStringBuilder sb = new XPStringBuilder(200);
         // The fixed window name MembershipPreview makes a repeated preview reuse the same browser
         // window instead of opening another one; the window is 400 by 400 pixels with scrollbars.
         sb.Append("window.open('").Append(statusPopup.GetURLAsString()).Append("', 'MembershipPreview', 'scrollbars=yes,location=no,menubar=no,height=400,width=400');\n");
         
         log.Debug("statusPopup = [" + statusPopup.GetURLAsString() + "]");
         log.Debug("Current number of items in GroupEditorAS.strStorageDynMemberPreviewPopup: " + ((SelectPTObjectModel)m_asOwner.GetModel("GroupDynMemberPreviewPopup")).GetItems().GetCount());
         
         myScript.AddInnerHTMLString(sb.ToString());
      	
		   ((EditorDP)((EditorAS)m_asOwner).GetPage("GroupDynamicRules")).AddScriptToHead(myScript);
		}
		catch (Exception e)
      { 
         // Any failure while building or attaching the script is only logged and not rethrown, so
         // the repost still completes, just without the popup.
         log.Error(e, "Unknown error attempting to open Preview Popup. e: " + e.getMessage());
      }
      log.FunctionEnd("GroupRepostControl::PerformPreviewPopup");
   }
}
