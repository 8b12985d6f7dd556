package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityModel;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * Main activity space class for Group Editor
 */
public class GroupEditorAS extends ObjEditorAS
{
   private static OpenLogger log = OpenLogService.GetLogger(
         OpenLogService.GetComponent("Portal_Admin"),
         "com.lansadex.portalpages.admin.editors.group.GroupEditorAS");

   public static final String STR_MVC_CLASS_NAME = "GroupEditor";
   public static final String strStorageMemberSelectPTObject = "GroupMemberSelectPTObject";
   public static final String strStorageDynMemberSelectPTObject = "GroupDynMemberSelectPTObject";
   public static final String strDynamicRulesChooser = "DynamicRulesChooser";
   public static final String strStorageDynMemberPreviewPopup = "GroupDynMemberPreviewPopup";
   public static final String strStorageParentGroupSelectPTObject = "ParentGroupSelectPTObject";
   public static final String strStorageSelectActivityRights = "GroupSelectActivityRights";
   public static final String strStorageSelectInheritedRights = "GroupSelectInheritedRights";
   
   /**
    * Factory method to create GroupEditorAS
    */
   public Object Create()
   {
      return new GroupEditorAS();
   }
   
   /**
    * Gets the dependent view's name for GroupEditorAS
    */
   public String GetDependenciesViewName()
   {
      return GroupDependenciesView.STR_MVC_CLASS_NAME;
   }

   /**
    * Gets the editor title
    */
   public String GetEditorTitle()
   {
      // Editor type 1 gets a fixed title. Any other type formats the title message with the
      // current object's name.
      if(((EditorModel)GetModel(m_strModelName)).GetEditorType() == 1)
      {
         return GetString(398,"ptmsgs_portaladminmsgs");
      }
      else
      {
         return XPResourceManager.FormatMessage( GetString(2609,"ptmsgs_portaladminmsgs"),
                                              GetObjectName());
      }
   }

   /**
    * Gets the name
    */
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }

   /**
    * Gets the repost control's name for GroupEditorAS
    */
   public String GetRepostControlName()
   {
      return "GroupRepost";
   }   
   
   /**
    *  Initializes the GroupEditorAS
    */
   public void Init() 
   {
      log.FunctionBegin("GroupEditorAS::Init");  
      // The model name is set before super.Init so it is already in place during base
      // initialization. GetModel below reads it too.
      m_strModelName = "Group";
      super.Init();

      // Get this model for the menu as well so load it
      IModel myModel = GetModel(m_strModelName);

      //Register the Pages for Editors.
      RegisterPage( new GroupMainSettingsDP() );
      // Page names registered here are the ones the menu links and SetCurrentPage refer to.
      RegisterPage( new GroupDynamicRulesDP() );
      RegisterPage( new GroupDynamicMembersPreviewPopupDP());
      RegisterPage( new GroupActivityRightsDP() );

      // Page for displaying dependencies.
      RegisterView(GroupDependenciesView.STR_MVC_CLASS_NAME, myModel);

      // We have controls attached to the Model for Editing (GroupRepost "repost" control as required for Dependencies)
      RegisterControl("GroupRepost", myModel);
      
      // We have Right hand Nav DataPage which is the first page to be displayed if nothing is Posted.
      SetCurrentPage( GroupMainSettingsDP.STR_MVC_CLASS_NAME );

      //-- MemberSelectPTObject for MAIN TAB START --//
      RegisterModel("SelectPTObjectsByType", GroupEditorAS.strStorageMemberSelectPTObject);
      // Each selector repeats one sequence: register a model under a storage key, fetch it back,
      // then bind a view and an ExpList control to that same key. Pages later find the view only
      // by that key. Members alone use the SelectPTObjectsByType model type.
      IModel myMemberSelectPTObjectModel = GetModel(GroupEditorAS.strStorageMemberSelectPTObject );

      //Register the Views and Controllers for SelectPTObject View for Main Tab      
      RegisterView( "SelectPTObject", GroupEditorAS.strStorageMemberSelectPTObject, myMemberSelectPTObjectModel );
      RegisterControl( "ExpList", GroupEditorAS.strStorageMemberSelectPTObject, myMemberSelectPTObjectModel );
      //-- MemberSelectPTObject for MAIN TAB END --//
      
      //-- DynamicMemberSelectPTObject="strStorageDynMemberSelectPTObject" for MAIN TAB START --//
      RegisterModel("SelectPTObject", GroupEditorAS.strStorageDynMemberSelectPTObject);
      IModel myDynMemberSelectPTObjectModel = GetModel(GroupEditorAS.strStorageDynMemberSelectPTObject );

      //Register the Views and Controllers for SelectPTObject View for Main Tab      
      RegisterView( "SelectPTObject", GroupEditorAS.strStorageDynMemberSelectPTObject, myDynMemberSelectPTObjectModel );
      RegisterControl( "ExpList", GroupEditorAS.strStorageDynMemberSelectPTObject, myDynMemberSelectPTObjectModel );
      //-- DynamicMemberSelectPTObject for MAIN TAB END --//
      
      //-- ParentGroupSelectPTObject for Main Tab START --//
      RegisterModel("SelectPTObject", GroupEditorAS.strStorageParentGroupSelectPTObject);
      IModel myParentGroupSelectPTObjectModel = GetModel(GroupEditorAS.strStorageParentGroupSelectPTObject );
     
      RegisterView( "SelectPTObject", GroupEditorAS.strStorageParentGroupSelectPTObject, myParentGroupSelectPTObjectModel );
      RegisterControl( "ExpList", GroupEditorAS.strStorageParentGroupSelectPTObject, myParentGroupSelectPTObjectModel );
      //-- ParentGroupSelectPTObject for Main Tab END --//
      
      
      //select activity rights for the activity right tab
      RegisterModel("SelectActivityRights", strStorageSelectActivityRights);
      IModel myRightsActivityRightsSelectModel = GetModel( strStorageSelectActivityRights );

      //Register the Views and Controllers for SelectActivityRights View for Activity Rights Tab
      RegisterView( "SelectActivityRights", strStorageSelectActivityRights, myRightsActivityRightsSelectModel );
      RegisterControl( "ExpList", strStorageSelectActivityRights, myRightsActivityRightsSelectModel );
      
      //For showing Inherited Rights on Activity Rights Tab
      //initialize the select right model for inheritable rights
      RegisterModel("SelectActivityRights", strStorageSelectInheritedRights);
      // Inherited rights use the same model type as activity rights but a separate storage key, so
      // the two lists hold independent items.
      IModel myInheritedRightsSelectModel = GetModel( strStorageSelectInheritedRights );
      //Register the Views and Controllers for SelectActivityRights View for Activity Rights Tab
      RegisterView( "SelectActivityRights", strStorageSelectInheritedRights, myInheritedRightsSelectModel );
      RegisterControl( "ExpList", strStorageSelectInheritedRights, myInheritedRightsSelectModel );
     
      //Dynamic rules
      RegisterView("DynamicRules",myModel);
      
      //match preview
      RegisterView("DynamicMembersPreview",myModel);
      // The preview popup gets its own model, separate from the "DynamicMembersPreview" view bound
      // to the group model. GroupDynamicMembersPreviewPopupDP displays the view registered under
      // this key.
      RegisterModel("SelectPTObject", GroupEditorAS.strStorageDynMemberPreviewPopup);
      IModel myDynMemberPreviewModel = GetModel(strStorageDynMemberPreviewPopup);
      RegisterView("SelectPTObject", strStorageDynMemberPreviewPopup, myDynMemberPreviewModel);
      RegisterControl("ExpList", strStorageDynMemberPreviewPopup, myDynMemberPreviewModel);
      
      
      // Pages
      //Editors Nav bar at left
      //1. Editors Standard Pages
      int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(400,"ptmsgs_portaladminmsgs"));

      m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, GroupMainSettingsDP.STR_MVC_CLASS_NAME);  
      m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, GroupDynamicRulesDP.STR_MVC_CLASS_NAME); 
	   // The activity rights page is linked by the literal name "GroupActivityRightsDP", and
	   // SetCurrentPage compares against the same literal. Both must change together.
	   m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "GroupActivityRightsDP");

      int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1829,"ptmsgs_portaladminmsgs"));
      m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
      m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
      m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");
      ((ObjectSecurityModel)GetModel("ObjectSecurityObjEditor")).SetLeftNavString(GetString(402,"ptmsgs_portaladminmsgs"));
      
      //Generating tips
      TipsModel tm = (TipsModel)GetModel("TipsModel");
      // Tips are optional. When the tips model exists, any failure while building them is logged
      // and Init carries on.
      if (tm != null)
      {
         try {
            tm.SetGeneratingClass("com.lansadex.portalpages.admin.editors.group.GroupEditorAS");
            int iTitleId = 36;
            int iTipId = 37;
            int iSecondaryTipId = 38;
            tm.SetTipTitle(GetString(iTitleId,"ptmsgs_tips"));
            HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId,"ptmsgs_tips"));
            tm.SetTip(e);
            String sSecondary = GetString(iSecondaryTipId,"ptmsgs_tips");
            // The value "none_do_not_translate" in the tips bundle means there is no secondary
            // tip, so none is set.
            if ("none_do_not_translate".equals(sSecondary)==false)
            {
               e = new HTMLGenericElement(sSecondary);
               tm.SetSecondarTip(e);
            }
         }
         catch (Exception ex)
         {
            log.Error(ex, "Couldn't generate tip.");
         }
      }
      
      log.FunctionEnd("GroupEditorAS::Init");
   }
   
   /**
    * The help topic follows the page just made current. Pages not listed below leave the
    * previously set topic in place.
    */
   public void SetCurrentPage(IDisplayPage newPage) {
      super.SetCurrentPage(newPage);
      // newPage must be non-null, since GetName is called on it without a check.
      String sPageName = newPage.GetName();
      if (GroupMainSettingsDP.STR_MVC_CLASS_NAME.equals(sPageName))
      {
         SetHelpTopic("PT_Group_MainSettings");
      }
      else if ("GroupActivityRightsDP".equals(sPageName))
      {
         SetHelpTopic("PT_Group_ActivityRights");
      }
      else if ("LocNames".equals(sPageName))
      {
         SetHelpTopic("PT_PropertiesandNames");
      }
      else if ("ObjectSecurity".equals(sPageName))
      {
         SetHelpTopic("PT_Security");
      }
      else if ("MigrationHistoryPlugin".equals(sPageName))
      {
          SetHelpTopic("PT_MigrationHistoryandStatus");
      }
      else if (GroupDynamicRulesDP.STR_MVC_CLASS_NAME.equals(sPageName))
      {
         SetHelpTopic("PT_Group_DynamicMembershipRules");
      }
   }
}
