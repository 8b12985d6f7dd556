package com.lansadex.portalpages.admin.editors.doctype;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * This provides a simple object editor for Document Types.
 * Particularly, it makes use of the superclass for some basic
 * functionality, redefines some Strings necessary to drive the display,
 * and provides an Init method which is necessary to register the pages, views,
 * and controls for the Editor.
 */
 
public class DocTypeEditorAS
  extends ObjEditorAS
{
    /**
     * Shared logger; used only for tip generation failures in Init.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.doctype.DocTypeEditorAS");

    public static final String STR_MVC_CLASS_NAME = "DocTypeEditor";

    /**
     * Storage name of the property-map list. DocTypeModel looks the list model up under this same
     * name, so the two must stay in step.
     */
    public static final String STR_MVC_STORAGE_NAME_PLUG_IN = "DocTypeMultiColList";


  /**
   * Returns a new instance of this AActivitySpace implementer.
   * <br><br><b>Side Effects:</b> none
   * @return a new instance of a DocTypeEditorAS
   */
  public Object Create()
  {
    return new DocTypeEditorAS();
  }


  /**
   * Returns the name of the editor.  This name is used
   * in a couple of places (page titles, etc.).  For a new
   * object this is a plain label; otherwise the object's name
   * is formatted into the title.
   * @return the name of this ObjEditor in the UI
   * <br><br><b>Side Effects:</b> none
   */
  public String GetEditorTitle()
  {
    // The editor model is looked up by m_strModelName, so this works only after Init has set that
    // field.
    EditorModel myModel = (EditorModel) GetModel(m_strModelName);
    // Editor type 1 gets a plain label (resource 290); every other type gets resource 2605 with
    // the object name formatted in.
    if (1 == (myModel).GetEditorType())
      return GetString(290, "ptmsgs_portaladminmsgs");
    else
      return XPResourceManager.FormatMessage(GetString(2605, "ptmsgs_portaladminmsgs"), GetObjectName());
  }


  /**
   * Returns the MVC class name for the class that has the
   * dependencies view.
   * @return the name of the dependencies view
   * <br><br><b>Side Effects:</b> none
   */
  public String GetDependenciesViewName()
  {
    return DocTypeDependenciesView.STR_MVC_CLASS_NAME;
  }


  /**
   * Retrieves the name of the implementer.  This is typically
   * just the STR_MVC_CLASS_NAME
   * @return the name of the DocTypeEditor
   */
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }


  /**
   * Retrieves the name of the DocTypeEditor RepostControl
   * @return The name of the DocTypeEditor RepostControl
   * <br><br><b>Side Effects:</b> none
   */
  public String GetRepostControlName()
  {
    // Must match the control name registered in Init.
    return "DocTypeRepost";
  }


  /**
   * Initialization method.  This method registers the models,
   * views, pages, and controls for the Editor as well as establishing
   * the menu presence.
   */
  public void Init()
  {
    // Assigned before super.Init() so the name is already set while it runs; GetModel below reads
    // the same field.
    m_strModelName = DocTypeModel.STR_MVC_CLASS_NAME;
    super.Init();

    IModel myModel = GetModel(m_strModelName);

    //the multicolumn list on the main page
    //model
    RegisterModel("PTMultiColumnListModel", DocTypeEditorAS.STR_MVC_STORAGE_NAME_PLUG_IN);
    // Fetched right after registration so the view and the control below share this one model
    // instance.
    IModel myMultiColumnListModel = GetModel(DocTypeEditorAS.STR_MVC_STORAGE_NAME_PLUG_IN);
    //view
    RegisterView("PTMultiColumnListView", DocTypeEditorAS.STR_MVC_STORAGE_NAME_PLUG_IN, myMultiColumnListModel);
    //control
    RegisterControl("PTMultiColumnListRepost", DocTypeEditorAS.STR_MVC_STORAGE_NAME_PLUG_IN, myMultiColumnListModel);

    //the main page
    //page
    RegisterPage(new MainDP());
    //view
    RegisterView("DTGenInfo", myModel);
    //dependencies view
    RegisterView(DocTypeDependenciesView.STR_MVC_CLASS_NAME, myModel);
    //control
    RegisterControl("DocTypeRepost", myModel);
    //the page name, just a static String
    SetCurrentPage("DTMain");

    //add the appropriate menu options
    int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(292, "ptmsgs_portaladminmsgs"));
    // "DTMain" must match the page name used by SetCurrentPage below and by DocTypeModel.SavePage.
    m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "DTMain");

    int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1803, "ptmsgs_portaladminmsgs"));
    m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
    m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
    // DocTypeModel hides this link by name for editor types other than 2, so the name must stay in
    // step with it.
    m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");


    TipsModel tm = (TipsModel)GetModel("TipsModel");
    // Tips are optional: with no TipsModel, none are set, and any failure while building them is
    // only logged, so Init still completes.
    if(tm != null)
    {
        try{
          tm.SetGeneratingClass(sClassName);  // generate the proper tip key
          int iTitleId = 27;
          int iTipId = 28;
          int iSecondaryTipId = 29;
          tm.SetTipTitle(GetString(iTitleId,"ptmsgs_tips")); //$NON-NLS-1$
          HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId,"ptmsgs_tips"));  //$NON-NLS-1$
          tm.SetTip(e);
          String sSecondary = GetString(iSecondaryTipId,"ptmsgs_tips"); //$NON-NLS-1$
          // The secondary tip is set only when its resource is not the "none_do_not_translate"
          // marker.
          if(! "none_do_not_translate".equals(sSecondary))
          {
            e = new HTMLGenericElement(sSecondary);
            tm.SetSecondarTip(e);
          }
        }
        catch(Exception ex)
        {
          log.Error(ex,"Couldn't generate tip.");  //$NON-NLS-1$
        }
    }


  }

  /**
   * Sets the current page and, for the main page, the matching help topic.
   * @param page
   */
  public void SetCurrentPage(IDisplayPage page)
  {
    // The superclass switches the page first; a null page fails at GetName.
    super.SetCurrentPage(page);
    String sPageName = page.GetName();
    // Only the main page sets a help topic; other pages keep whatever topic is already in place.
    if("DTMain".equals(sPageName))
    {
      SetHelpTopic("PT_DocumentType_MainSettings");
    }
  }

  private static final String sClassName = "com.lansadex.portalpages.admin.editors.doctype.DocTypeEditorAS";

}
