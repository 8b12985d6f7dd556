package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Displays Main Settings datapage
 */
public class GroupMainSettingsDP extends EditorDP
{
    private static OpenLogger log = OpenLogService.GetLogger(
        OpenLogService.GetComponent("Portal_Admin"),
        "com.lansadex.portalpages.admin.editors.group.GroupMainSettingsDP");

   /**
    * Gets the name of DP
    */
   public String GetName()
   {
        return STR_MVC_CLASS_NAME;
   }

   /**
    * Gets the name of string shown in left navigation column
    */
   public String GetLeftNavString()
   {
      return m_asOwner.GetString(2519, "ptmsgs_portaladminmsgs");
   }

   /**
    * Get the html that should be rendered below the subheader
    */

    protected HTMLElement GetHTMLBelowSubHeader(){

        String strSubHead;

        // Remote groups get a different subheading string from local groups.
        if (((IGroupModelRO) m_asOwner.GetModel(m_asOwner.m_strModelName)).IsRemoteGroup()){
           strSubHead = m_asOwner.GetString(2709,"ptmsgs_portaladminmsgs");
        }else{
           strSubHead = m_asOwner.GetString(1663,"ptmsgs_portaladminmsgs");
        }

        return HTMLConstructHelpers.GetSubHeader(strSubHead, m_asOwner);
    }

   /**
    * Creates the group main page
    */
   public HTMLElement PageDisplay()
   {
	  log.FunctionBegin("GroupMainSettingDP::PageDisplay");
	  
      HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());
        // Hidden pagination inputs are added once, ahead of all three selector lists.
        result.AddInnerHTMLElement(ExpListView.GetHiddenInputsForPagination());
        HTMLElementCollection views = new HTMLElementCollection();

      
    // Object ID 51 is the constructed "Everyone" group
    if (((IGroupModelRO)(m_asOwner.GetModel(m_asOwner.m_strModelName))).GetObjectID() == 51 ) {
        // The error is raised at friendly level for the current user only. Rendering continues
        // afterwards, so the page is still built.
        UIError myError = new UIError( UIErrorLevel.FRIENDLY,
                UIErrorScope.CURRENT_USER,
                null,
                m_asOwner.GetString(2676,"ptmsgs_portaladminmsgs"),
                "" );
      myError.SetTitle(""); //initialize.
      myError.SetActivitySpace( m_asOwner.GetName() );
      UIErrorHandler.RaiseError( myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication() );
    }

    //getting parent group select pt object view
    views.AddInnerHTMLElement(((EditorView)(m_asOwner.GetView(GroupEditorAS.strStorageParentGroupSelectPTObject))).Display());
    // Spacers go between views; none follows the last one.
    views.AddInnerHTMLElement(EditorView.GetSpacerTable());
    
    //getting Member select pt object view
    views.AddInnerHTMLElement(((EditorView)(m_asOwner.GetView(GroupEditorAS.strStorageMemberSelectPTObject))).Display());
    views.AddInnerHTMLElement(EditorView.GetSpacerTable());
    
    //getting Dynamic Member select pt object view
    views.AddInnerHTMLElement(((EditorView)(m_asOwner.GetView(GroupEditorAS.strStorageDynMemberSelectPTObject))).Display());
    

    // Selectors are displayed in this order: parent groups, then members, then dynamic members.
    result.AddInnerHTMLElement(CreateLeftNavBar(views));
    
    log.FunctionEnd("GroupMainSettingDP::PageDisplay");
    return result;
   }

   /**
    * Separate method to display javascript from Expand/Collapse control for group main page
    * Used to display JS for Expand/Collapse control not managed by the editor
    * (e.g. for SelectPTObjectView)
    * @return JS to add to form in appropriate JS function
    */
   protected HTMLScriptCollection DisplayJavaScriptFromChild()
   {
       // Script order (members, dynamic members, parent groups) differs from display order. The
       // pagination script follows all three.
       HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

       myScripts.AddInnerHTMLElement(m_asOwner.GetView(GroupEditorAS.strStorageMemberSelectPTObject).DisplayJavascript());
       myScripts.AddInnerHTMLElement(m_asOwner.GetView(GroupEditorAS.strStorageDynMemberSelectPTObject).DisplayJavascript());
       myScripts.AddInnerHTMLElement(m_asOwner.GetView(GroupEditorAS.strStorageParentGroupSelectPTObject).DisplayJavascript());
       myScripts.AddInnerHTMLElement(ExpListView.GetJavaScriptsForPagination(m_asOwner));
       return myScripts;
   }
    /**
     * The value is "GroupMainDP", not the class name. GroupEditorAS uses this constant for the
     * first page, the menu link and the help topic. GroupDependenciesView puts it in the link for
     * adding members.
     */
    public static final String STR_MVC_CLASS_NAME = "GroupMainDP";
}
