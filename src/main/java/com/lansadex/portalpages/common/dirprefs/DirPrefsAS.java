/*
 * Sets up the activity space for the directory preferences editor. Entry is gated on an activity
 * right. Init wires the DirPrefs model, page, view and repost control, and embeds a
 * property-chooser plug-in registered under the BrowsingPropertiesPlugIn key. DirPrefsDP,
 * DirPrefsModel and DirPrefsRepostControl all fetch the plug-in's model, view or control from this
 * space by that key, so Init must have run before they are used. Init also builds the editor menu
 * and fills the TipsModel when one exists.
 */
package com.lansadex.portalpages.common.dirprefs;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class DirPrefsAS
  extends PTEditorAS
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.dirprefs.DirPrefsAS");
  private static final String sClassName = "com.lansadex.portalpages.common.dirprefs.DirPrefsAS";
  public static final String STR_MVC_CLASS_NAME = "DirPrefs";
  /**
   * Key under which Init registers the plug-in's model, view and ExpList control; the other
   * classes look them up by the same literal string rather than through this constant.
   */
  public static final String strBrowsingPropertiesPlugInKey = "BrowsingPropertiesPlugIn";
  
  public Object Create()
  {
    return new DirPrefsAS();
  }
  
  public String GetEditorTitle()
  {
    return GetString(499, "ptmsgs_portalcommonmsgs");
  }
  
  public String GetName()
  {
    return "DirPrefs";
  }
  
  public String GetRepostControlName()
  {
    return "DirPrefsRepostControl";
  }
  
  public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
  {
    IPTSession ptSession = (IPTSession)GetUserSession();
    // The activity right is checked first, so a user without it is refused before the base class's
    // own access checks run.
    if (!ptSession.GetSessionInfo().CheckForActivityRight(31)) {
      return false;
    }
    return super.CheckBasicAccess(strPage, strControl, bSameSpace);
  }
  
  public void Init()
  {
    // Assigned before super.Init() so the model name is already set when the base initialisation
    // runs; it is then reused for the GetModel lookup below.
    m_strModelName = "DirPrefs";
    super.Init();
    
    IModel myModel = GetModel(m_strModelName);
    RegisterPage(new DirPrefsDP());
    RegisterView("DirPrefs", myModel);
    RegisterControl("DirPrefsRepostControl", myModel);
    
    RegisterModel("PropChooser", "BrowsingPropertiesPlugIn");
    IModel myPropChooserPlugInModel = GetModel("BrowsingPropertiesPlugIn");
    RegisterView("PropChooser", "BrowsingPropertiesPlugIn", myPropChooserPlugInModel);
    RegisterControl("ExpList", "BrowsingPropertiesPlugIn", myPropChooserPlugInModel);
    
    SetCurrentPage("DirPrefs");
    SetHelpTopic("PT_KnowledgeDirectoryPreferences_MainSettings");
    
    int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(500, "ptmsgs_portalcommonmsgs"));
    
    m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "DirPrefs");
    
    TipsModel tm = (TipsModel)GetModel("TipsModel");
    if (tm != null) {
      // Tip setup is wrapped so that any failure here is only logged and Init still completes.
      try
      {
        tm.SetGeneratingClass("com.lansadex.portalpages.common.dirprefs.DirPrefsAS");
        
        int iTitleId = 117;
        int iTipId = 118;
        int iSecondaryTipId = 119;
        
        tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
        HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
        tm.SetTip(e);
        
        String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
        // The secondary tip is set only when its resource text differs from the sentinel
        // none_do_not_translate.
        if (!"none_do_not_translate".equals(sSecondary))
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
  }
}
