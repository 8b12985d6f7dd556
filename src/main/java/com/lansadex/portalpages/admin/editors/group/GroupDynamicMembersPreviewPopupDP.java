/*
 * Renders the popup that previews a group's dynamic members. PageDisplay logs the item count of
 * the preview model and the activity space's name and IDs. It then returns hidden pagination
 * inputs followed by the display of the view that GroupEditorAS.Init registered under
 * strStorageDynMemberPreviewPopup, cast to EditorView. The popup adds no JavaScript of its own.
 */
package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * PopupPageDP for Group Editor's Dynamic Memberships preview popup
 */
public class GroupDynamicMembersPreviewPopupDP extends AFormDP
{
   /**
    * Shared by all instances; each PageDisplay call is bracketed by a FunctionBegin and a
    * FunctionEnd entry.
    */
   private static OpenLogger log = OpenLogService.GetLogger(
         OpenLogService.GetComponent("Portal_Admin"),
         "com.lansadex.portalpages.admin.editors.group.GroupDynamicMembersPreviewPopupDP");

   public static final String STR_MVC_CLASS_NAME = "GroupDynamicMembersPreviewPopup";
   
   /**
    * Factory method to create GroupDynamicMembersPreviewPopupDP
    */
   public Object Create()
   {
     return new GroupDynamicMembersPreviewPopupDP();
   }
   
   /**
    * Gets the name of datapage
    */
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }
   
   /**
    * Initializes the datapage
    */
   public void Init(AActivitySpace as)
   {
      super.Init(as);
   }

   /**
    * Returns the form title of datapage
    */
   public String GetFormTitle()
   {
      return m_asOwner.GetString(3182,"ptmsgs_portaladminmsgs");
   }

   public HTMLElement PageDisplay()
   {
      
      log.FunctionBegin("GroupDynamicMembersPreviewPopupDP::PageDisplay");
    
      SelectPTObjectModel myMemberSelectPTObjectModel = (SelectPTObjectModel)GetOwner().GetModel(GroupEditorAS.strStorageDynMemberPreviewPopup);
      // The null check guards only the debug log; the view lookup below does not depend on it.
      if( null != myMemberSelectPTObjectModel)
         log.Debug("Current number of items in GroupEditorAS.strStorageDynMemberPreviewPopup: " + myMemberSelectPTObjectModel.GetItems().GetCount());
      
      log.Debug("Space name: " + m_asOwner.GetName() + ", Space ID: " + m_asOwner.GetSpaceID() + ", Parent Space Name: " + 
            m_asOwner.GetParentSpaceName() + ", Parent Space ID: " + m_asOwner.GetParentSpaceID());
      
      HTMLElementCollection result = new HTMLElementCollection();

      // Pagination inputs go before the list view, the same pairing GroupMainSettingsDP uses for
      // its expandable lists.
      result.AddInnerHTMLElement(ExpListView.GetHiddenInputsForPagination());
      
      // The cast requires the registered view to be an EditorView, otherwise a ClassCastException
      // is thrown.
      result.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(GroupEditorAS.strStorageDynMemberPreviewPopup)).Display());


      log.FunctionEnd("GroupDynamicMembersPreviewPopupDP::PageDisplay");
      return result;
   }
   
   /**
    * Returns an empty collection instead of building on the parent's scripts, so this popup adds
    * nothing to the form's JavaScript.
    */
   protected HTMLScriptCollection DisplayJavaScriptFromChild()
   {
       return new HTMLScriptCollection();
   }
}
