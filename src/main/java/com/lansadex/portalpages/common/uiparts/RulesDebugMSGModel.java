package com.lansadex.portalpages.common.uiparts;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.IRepostModel;

/**
 * Model for the rules debug messages form
 */
public class RulesDebugMSGModel implements IRepostModel {

  public static final String STR_MVC_CLASS_NAME = "RulesDebugMSGModel";

  private AActivitySpace m_asOwner;

  // --------------------------------------------------------------------------------------------------
  //
  // IObject Methods
  //
  // --------------------------------------------------------------------------------------------------

  public String GetName() {
    return (STR_MVC_CLASS_NAME);
  }

  public Object Create() {
    return (new RulesDebugMSGModel());
  }

  // --------------------------------------------------------------------------------------------------
  //
  // IRepostModel Methods
  //
  // --------------------------------------------------------------------------------------------------

  public void Finish() {
  }

  /**
   * Returns to the parent space, creating it if it is not cached
   */
  public Redirect GetRedirectAfterFinish() {
    Redirect result = new Redirect();

    // m_asOwner is set only in Init, so Init must run before this.
    if (m_asOwner.GetParentSpace() != null) {
      // Parent exists so go back to it
      result.SetLinkGetCachedSpace(m_asOwner.GetParentSpace());
    } else {
      // Create the parent space
      result.SetLinkCreateNewSpace(m_asOwner.GetParentSpaceName(), m_asOwner);
    }
    return (result);
  }

/**
 * Ignores its arguments and always returns 1. The form shows messages only and has nothing to
 * save.
 */
public int SavePage(String strPage, XPHashtable hashPageData) {
  return 1;
}


  public void CleanupTempData() {
  }

  public void CleanupAllData() {
  }

  public void Init(AActivitySpace parent) {
    m_asOwner = parent;
  }

}
