/*
 * Read-only view of a sub-portal's settings for the admin editor: its home community and folder,
 * header and footer, style sheet, guest login, single sign-on, navigation and layout choices.
 * LayoutView receives its model through Init, casts it to this type and then reads only
 * GetLayoutEnabled and GetLayoutOptions.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.openfoundation.util.IXPDictionary;
import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;
import com.lansadex.uiinfrastructure.activityspace.ASURL;

public abstract interface ISubPortalModelRO
  extends IObjEditorModelRO
{
  public abstract int GetHomeCommunityID();
  
  public abstract String GetHomeCommunityName();
  
  public abstract int GetHomeFolderID();
  
  public abstract String GetHomeFolderName();
  
  public abstract ASURL GetASURLToCommunity(String _sSubSpaceKey);
  
  public abstract ASURL GetASURLToFolder(String _sSubSpaceKey);
  
  public abstract int GetAccessType();
  
  public abstract String GetCommSubSpaceID();
  
  public abstract int GetDefaultFirstPage();
  
  public abstract int GetDefaultFirstPageType();
  
  public abstract String GetFolderSubSpaceID();
  
  public abstract int GetFooterID();
  
  public abstract int GetHeaderID();
  
  public abstract String GetStyleSheet();
  
  public abstract IXPDictionary GetStyleSheetOptions();
  
  public abstract boolean GetIsNewGuestLogin();
  
  public abstract String GetGuestUserName();
  
  public abstract int GetGuestUserID();
  
  public abstract String GetGuestTreeSubSpaceID();
  
  public abstract boolean GetGuestRedirectToLogin();
  
  public abstract boolean GetRedirectOnLogout();
  
  public abstract int GetSSOVendor();
  
  public abstract int GetDefaultSSOVendor();
  
  public abstract String GetName();
  
  public abstract int GetNavigationScheme();
  
  public abstract int GetRelatedResourcesAccessTypes();
  
  /**
   * LayoutView uses this to set the enable checkbox and to decide whether the page-layout
   * pulldowns start disabled.
   */
  public abstract boolean GetLayoutEnabled();
  
  /**
   * LayoutView splits this on commas, and each token must exactly match an option value of the
   * form "folderID:webServiceID" to select it; null or empty means no saved choice.
   */
  public abstract String GetLayoutOptions();
  
  public abstract boolean GetFolderUnclassified();
  
  public abstract ASURL GetASURLToAdminFolder(String _sSubSpaceKey);
}
